/*
 * Declares 516 scalar int constants, ID_1 to ID_516, and 143 int arrays, ARRAY_1 to ARRAY_143.
 * Every member is public, static and final, and there are no methods and no instance state, so
 * every use is a plain static field read. The scalars are compile-time constants with values from
 * 0 to 73, and many names share a value. The arrays are built together when the class is first
 * initialized and are then shared by every reader. No member refers to another, so nothing here
 * enforces any relation between a scalar and an array.
 */
package app.resources;

/**
 * Declared abstract with no constructor written, so new ResourceIds() does not compile. The
 * implicit constructor still lets a subclass exist and reach these members through its own name.
 * Every member is static, so no instance is ever needed to read one.
 */
public abstract class ResourceIds {
    /**
     * ID_ fields are compile-time constants. A class that reads ID_1 gets the literal 3 copied
     * into its own bytecode, and that read does not trigger initialization of this class. Editing
     * a value here has no effect on a reader until the reader is recompiled as well.
     */
    public static final int ID_1 = 3;
    /**
     * Values are not unique. 25 is held by ID_2 and also by ID_17, ID_88, ID_285 and ID_387, so
     * comparing a number with == cannot tell which of these names it came from.
     */
    public static final int ID_2 = 25;
    /**
     * ID_3, ID_5 and ID_8 all equal 16. A switch may use at most one of them as a case label,
     * because javac rejects two case labels with the same constant value.
     */
    public static final int ID_3 = 16;
    public static final int ID_4 = 2;
    public static final int ID_5 = 16;
    public static final int ID_6 = 8;
    public static final int ID_7 = 1;
    public static final int ID_8 = 16;
    public static final int ID_9 = 24;
    public static final int ID_10 = 4;
    /**
     * One run of values climbs by one at a time while other values sit between its steps: 26 at
     * ID_11, 27 at ID_19, 28 at ID_28, 29 at ID_38 and 30 at ID_46.
     */
    public static final int ID_11 = 26;
    public static final int ID_12 = 17;
    public static final int ID_13 = 19;
    public static final int ID_14 = 9;
    public static final int ID_15 = 2;
    public static final int ID_16 = 17;
    public static final int ID_17 = 25;
    public static final int ID_18 = 5;
    public static final int ID_19 = 27;
    public static final int ID_20 = 18;
    public static final int ID_21 = 20;
    /**
     * Zero is a real value for many constants, including ID_22, ID_33, ID_48 and ID_54. A 0 read
     * from one of them is a defined constant, not an unset or default field.
     */
    public static final int ID_22 = 0;
    public static final int ID_23 = 10;
    public static final int ID_24 = 3;
    public static final int ID_25 = 18;
    public static final int ID_26 = 26;
    public static final int ID_27 = 6;
    public static final int ID_28 = 28;
    public static final int ID_29 = 19;
    public static final int ID_30 = 21;
    public static final int ID_31 = 1;
    public static final int ID_32 = 11;
    public static final int ID_33 = 0;
    public static final int ID_34 = 4;
    public static final int ID_35 = 19;
    public static final int ID_36 = 27;
    public static final int ID_37 = 7;
    public static final int ID_38 = 29;
    public static final int ID_39 = 20;
    public static final int ID_40 = 2;
    public static final int ID_41 = 12;
    public static final int ID_42 = 5;
    public static final int ID_43 = 20;
    public static final int ID_44 = 28;
    public static final int ID_45 = 8;
    public static final int ID_46 = 30;
    public static final int ID_47 = 21;
    /**
     * ID_48 repeats the 0 of ID_22 and ID_33. Any map keyed by these values would fold all of them
     * into one entry.
     */
    public static final int ID_48 = 0;
    public static final int ID_49 = 3;
    public static final int ID_50 = 13;
    public static final int ID_51 = 6;
    public static final int ID_52 = 21;
    public static final int ID_53 = 29;
    public static final int ID_54 = 0;
    public static final int ID_55 = 9;
    public static final int ID_56 = 31;
    public static final int ID_57 = 22;
    public static final int ID_58 = 1;
    public static final int ID_59 = 14;
    public static final int ID_60 = 9;
    public static final int ID_61 = 22;
    public static final int ID_62 = 30;
    public static final int ID_63 = 1;
    public static final int ID_64 = 10;
    public static final int ID_65 = 32;
    public static final int ID_66 = 23;
    public static final int ID_67 = 2;
    public static final int ID_68 = 0;
    public static final int ID_69 = 15;
    public static final int ID_70 = 0;
    public static final int ID_71 = 10;
    public static final int ID_72 = 23;
    public static final int ID_73 = 31;
    public static final int ID_74 = 2;
    public static final int ID_75 = 11;
    public static final int ID_76 = 33;
    public static final int ID_77 = 3;
    public static final int ID_78 = 1;
    public static final int ID_79 = 24;
    public static final int ID_80 = 32;
    public static final int ID_81 = 3;
    public static final int ID_82 = 12;
    public static final int ID_83 = 34;
    public static final int ID_84 = 0;
    /**
     * ID_84, ID_85 and ID_86 sit side by side and all hold 0, so neighbouring names do not imply
     * different values.
     */
    public static final int ID_85 = 0;
    public static final int ID_86 = 0;
    public static final int ID_87 = 2;
    public static final int ID_88 = 25;
    public static final int ID_89 = 33;
    public static final int ID_90 = 4;
    public static final int ID_91 = 13;
    public static final int ID_92 = 35;
    public static final int ID_93 = 1;
    public static final int ID_94 = 1;
    public static final int ID_95 = 0;
    public static final int ID_96 = 1;
    public static final int ID_97 = 3;
    public static final int ID_98 = 26;
    public static final int ID_99 = 34;
    public static final int ID_100 = 5;
    public static final int ID_101 = 14;
    public static final int ID_102 = 36;
    public static final int ID_103 = 2;
    public static final int ID_104 = 1;
    public static final int ID_105 = 2;
    public static final int ID_106 = 0;
    public static final int ID_107 = 4;
    public static final int ID_108 = 35;
    public static final int ID_109 = 6;
    public static final int ID_110 = 15;
    public static final int ID_111 = 37;
    public static final int ID_112 = 3;
    public static final int ID_113 = 3;
    public static final int ID_114 = 5;
    public static final int ID_115 = 0;
    public static final int ID_116 = 36;
    public static final int ID_117 = 7;
    public static final int ID_118 = 16;
    /**
     * Name order does not follow value order. ID_119 is 39, the later ID_134 is 38, and ID_142 is
     * 39 again, so code must not assume that a higher suffix means a higher value.
     */
    public static final int ID_119 = 39;
    public static final int ID_120 = 4;
    public static final int ID_121 = 4;
    public static final int ID_122 = 0;
    public static final int ID_123 = 6;
    public static final int ID_124 = 1;
    public static final int ID_125 = 37;
    public static final int ID_126 = 8;
    public static final int ID_127 = 17;
    public static final int ID_128 = 40;
    public static final int ID_129 = 5;
    public static final int ID_130 = 0;
    public static final int ID_131 = 5;
    public static final int ID_132 = 1;
    public static final int ID_133 = 2;
    public static final int ID_134 = 38;
    public static final int ID_135 = 9;
    public static final int ID_136 = 18;
    public static final int ID_137 = 41;
    public static final int ID_138 = 7;
    public static final int ID_139 = 1;
    public static final int ID_140 = 2;
    public static final int ID_141 = 3;
    public static final int ID_142 = 39;
    public static final int ID_143 = 10;
    public static final int ID_144 = 19;
    public static final int ID_145 = 0;
    public static final int ID_146 = 8;
    public static final int ID_147 = 2;
    public static final int ID_148 = 1;
    public static final int ID_149 = 3;
    public static final int ID_150 = 4;
    public static final int ID_151 = 40;
    public static final int ID_152 = 11;
    public static final int ID_153 = 20;
    public static final int ID_154 = 0;
    public static final int ID_155 = 1;
    public static final int ID_156 = 9;
    public static final int ID_157 = 2;
    public static final int ID_158 = 4;
    public static final int ID_159 = 0;
    public static final int ID_160 = 5;
    public static final int ID_161 = 41;
    public static final int ID_162 = 12;
    public static final int ID_163 = 21;
    public static final int ID_164 = 1;
    public static final int ID_165 = 2;
    public static final int ID_166 = 10;
    public static final int ID_167 = 0;
    public static final int ID_168 = 3;
    public static final int ID_169 = 5;
    public static final int ID_170 = 1;
    public static final int ID_171 = 6;
    public static final int ID_172 = 42;
    public static final int ID_173 = 13;
    public static final int ID_174 = 23;
    public static final int ID_175 = 2;
    public static final int ID_176 = 1;
    public static final int ID_177 = 4;
    public static final int ID_178 = 6;
    public static final int ID_179 = 2;
    public static final int ID_180 = 7;
    public static final int ID_181 = 43;
    public static final int ID_182 = 14;
    public static final int ID_183 = 3;
    public static final int ID_184 = 0;
    public static final int ID_185 = 2;
    public static final int ID_186 = 5;
    public static final int ID_187 = 7;
    public static final int ID_188 = 3;
    public static final int ID_189 = 8;
    /**
     * Large and small values alternate through the whole table. ID_190 is 44, while the names
     * around it hold values such as 8, 15 and 4.
     */
    public static final int ID_190 = 44;
    public static final int ID_191 = 15;
    public static final int ID_192 = 4;
    public static final int ID_193 = 0;
    public static final int ID_194 = 1;
    public static final int ID_195 = 6;
    public static final int ID_196 = 8;
    public static final int ID_197 = 4;
    public static final int ID_198 = 9;
    public static final int ID_199 = 45;
    public static final int ID_200 = 16;
    public static final int ID_201 = 5;
    public static final int ID_202 = 1;
    public static final int ID_203 = 2;
    public static final int ID_204 = 7;
    public static final int ID_205 = 9;
    public static final int ID_206 = 5;
    public static final int ID_207 = 10;
    public static final int ID_208 = 46;
    public static final int ID_209 = 17;
    public static final int ID_210 = 3;
    public static final int ID_211 = 6;
    public static final int ID_212 = 2;
    public static final int ID_213 = 3;
    public static final int ID_214 = 0;
    public static final int ID_215 = 8;
    public static final int ID_216 = 10;
    public static final int ID_217 = 6;
    public static final int ID_218 = 12;
    public static final int ID_219 = 47;
    public static final int ID_220 = 18;
    public static final int ID_221 = 0;
    public static final int ID_222 = 3;
    public static final int ID_223 = 4;
    public static final int ID_224 = 1;
    public static final int ID_225 = 9;
    public static final int ID_226 = 11;
    public static final int ID_227 = 7;
    public static final int ID_228 = 14;
    public static final int ID_229 = 48;
    public static final int ID_230 = 19;
    public static final int ID_231 = 0;
    public static final int ID_232 = 0;
    public static final int ID_233 = 1;
    public static final int ID_234 = 4;
    public static final int ID_235 = 5;
    public static final int ID_236 = 2;
    public static final int ID_237 = 10;
    public static final int ID_238 = 12;
    public static final int ID_239 = 8;
    public static final int ID_240 = 49;
    public static final int ID_241 = 20;
    public static final int ID_242 = 1;
    public static final int ID_243 = 6;
    public static final int ID_244 = 3;
    public static final int ID_245 = 11;
    public static final int ID_246 = 9;
    public static final int ID_247 = 0;
    public static final int ID_248 = 50;
    public static final int ID_249 = 21;
    public static final int ID_250 = 2;
    public static final int ID_251 = 0;
    public static final int ID_252 = 7;
    public static final int ID_253 = 4;
    public static final int ID_254 = 12;
    public static final int ID_255 = 0;
    public static final int ID_256 = 51;
    public static final int ID_257 = 22;
    public static final int ID_258 = 0;
    public static final int ID_259 = 1;
    public static final int ID_260 = 0;
    public static final int ID_261 = 8;
    public static final int ID_262 = 13;
    public static final int ID_263 = 3;
    public static final int ID_264 = 0;
    public static final int ID_265 = 52;
    public static final int ID_266 = 23;
    public static final int ID_267 = 1;
    public static final int ID_268 = 0;
    public static final int ID_269 = 2;
    public static final int ID_270 = 1;
    public static final int ID_271 = 9;
    public static final int ID_272 = 14;
    public static final int ID_273 = 4;
    public static final int ID_274 = 1;
    public static final int ID_275 = 53;
    public static final int ID_276 = 24;
    public static final int ID_277 = 3;
    public static final int ID_278 = 1;
    public static final int ID_279 = 3;
    public static final int ID_280 = 2;
    public static final int ID_281 = 15;
    public static final int ID_282 = 7;
    public static final int ID_283 = 2;
    public static final int ID_284 = 54;
    public static final int ID_285 = 25;
    public static final int ID_286 = 4;
    public static final int ID_287 = 4;
    public static final int ID_288 = 3;
    public static final int ID_289 = 0;
    public static final int ID_290 = 16;
    public static final int ID_291 = 8;
    public static final int ID_292 = 3;
    public static final int ID_293 = 55;
    public static final int ID_294 = 26;
    public static final int ID_295 = 5;
    public static final int ID_296 = 0;
    public static final int ID_297 = 5;
    public static final int ID_298 = 4;
    public static final int ID_299 = 1;
    public static final int ID_300 = 17;
    public static final int ID_301 = 9;
    public static final int ID_302 = 4;
    public static final int ID_303 = 56;
    public static final int ID_304 = 6;
    public static final int ID_305 = 1;
    public static final int ID_306 = 6;
    public static final int ID_307 = 5;
    public static final int ID_308 = 2;
    public static final int ID_309 = 18;
    public static final int ID_310 = 10;
    public static final int ID_311 = 5;
    public static final int ID_312 = 57;
    public static final int ID_313 = 1;
    public static final int ID_314 = 7;
    public static final int ID_315 = 2;
    public static final int ID_316 = 7;
    public static final int ID_317 = 6;
    public static final int ID_318 = 3;
    public static final int ID_319 = 19;
    public static final int ID_320 = 11;
    public static final int ID_321 = 6;
    public static final int ID_322 = 58;
    public static final int ID_323 = 2;
    public static final int ID_324 = 8;
    public static final int ID_325 = 8;
    public static final int ID_326 = 4;
    public static final int ID_327 = 20;
    public static final int ID_328 = 16;
    public static final int ID_329 = 7;
    public static final int ID_330 = 59;
    public static final int ID_331 = 3;
    public static final int ID_332 = 9;
    public static final int ID_333 = 0;
    public static final int ID_334 = 9;
    public static final int ID_335 = 0;
    public static final int ID_336 = 5;
    public static final int ID_337 = 21;
    public static final int ID_338 = 17;
    public static final int ID_339 = 0;
    public static final int ID_340 = 8;
    public static final int ID_341 = 60;
    public static final int ID_342 = 0;
    public static final int ID_343 = 4;
    public static final int ID_344 = 10;
    public static final int ID_345 = 1;
    public static final int ID_346 = 10;
    public static final int ID_347 = 1;
    public static final int ID_348 = 6;
    public static final int ID_349 = 22;
    public static final int ID_350 = 24;
    public static final int ID_351 = 1;
    public static final int ID_352 = 9;
    public static final int ID_353 = 61;
    public static final int ID_354 = 1;
    public static final int ID_355 = 5;
    public static final int ID_356 = 11;
    public static final int ID_357 = 2;
    public static final int ID_358 = 11;
    public static final int ID_359 = 2;
    public static final int ID_360 = 7;
    public static final int ID_361 = 0;
    public static final int ID_362 = 23;
    public static final int ID_363 = 27;
    public static final int ID_364 = 2;
    public static final int ID_365 = 10;
    /**
     * ID_366 holds 64. The climbing run has passed 61 at ID_353 and continues to 65 at ID_378.
     */
    public static final int ID_366 = 64;
    public static final int ID_367 = 2;
    public static final int ID_368 = 6;
    public static final int ID_369 = 12;
    public static final int ID_370 = 3;
    public static final int ID_371 = 12;
    public static final int ID_372 = 3;
    public static final int ID_373 = 11;
    public static final int ID_374 = 1;
    public static final int ID_375 = 24;
    public static final int ID_376 = 3;
    public static final int ID_377 = 11;
    public static final int ID_378 = 65;
    public static final int ID_379 = 3;
    public static final int ID_380 = 7;
    public static final int ID_381 = 13;
    public static final int ID_382 = 4;
    public static final int ID_383 = 15;
    public static final int ID_384 = 4;
    public static final int ID_385 = 12;
    public static final int ID_386 = 2;
    public static final int ID_387 = 25;
    public static final int ID_388 = 0;
    public static final int ID_389 = 4;
    public static final int ID_390 = 12;
    public static final int ID_391 = 66;
    public static final int ID_392 = 4;
    public static final int ID_393 = 8;
    public static final int ID_394 = 14;
    public static final int ID_395 = 5;
    public static final int ID_396 = 16;
    public static final int ID_397 = 5;
    public static final int ID_398 = 3;
    public static final int ID_399 = 26;
    public static final int ID_400 = 1;
    public static final int ID_401 = 5;
    public static final int ID_402 = 13;
    public static final int ID_403 = 67;
    public static final int ID_404 = 5;
    public static final int ID_405 = 9;
    public static final int ID_406 = 15;
    public static final int ID_407 = 6;
    public static final int ID_408 = 6;
    public static final int ID_409 = 0;
    public static final int ID_410 = 4;
    public static final int ID_411 = 27;
    public static final int ID_412 = 2;
    public static final int ID_413 = 6;
    public static final int ID_414 = 14;
    public static final int ID_415 = 68;
    public static final int ID_416 = 6;
    public static final int ID_417 = 16;
    public static final int ID_418 = 7;
    public static final int ID_419 = 0;
    public static final int ID_420 = 7;
    public static final int ID_421 = 1;
    public static final int ID_422 = 28;
    public static final int ID_423 = 3;
    public static final int ID_424 = 7;
    public static final int ID_425 = 15;
    public static final int ID_426 = 69;
    public static final int ID_427 = 7;
    public static final int ID_428 = 17;
    public static final int ID_429 = 8;
    public static final int ID_430 = 8;
    public static final int ID_431 = 2;
    public static final int ID_432 = 0;
    public static final int ID_433 = 31;
    public static final int ID_434 = 4;
    public static final int ID_435 = 8;
    public static final int ID_436 = 16;
    public static final int ID_437 = 70;
    public static final int ID_438 = 8;
    public static final int ID_439 = 0;
    public static final int ID_440 = 18;
    public static final int ID_441 = 9;
    public static final int ID_442 = 0;
    public static final int ID_443 = 9;
    public static final int ID_444 = 3;
    public static final int ID_445 = 1;
    public static final int ID_446 = 32;
    public static final int ID_447 = 5;
    public static final int ID_448 = 9;
    public static final int ID_449 = 17;
    public static final int ID_450 = 71;
    public static final int ID_451 = 1;
    public static final int ID_452 = 19;
    public static final int ID_453 = 10;
    public static final int ID_454 = 1;
    public static final int ID_455 = 10;
    public static final int ID_456 = 4;
    public static final int ID_457 = 2;
    public static final int ID_458 = 33;
    public static final int ID_459 = 6;
    public static final int ID_460 = 10;
    public static final int ID_461 = 18;
    public static final int ID_462 = 72;
    public static final int ID_463 = 2;
    public static final int ID_464 = 20;
    public static final int ID_465 = 11;
    public static final int ID_466 = 11;
    public static final int ID_467 = 6;
    public static final int ID_468 = 3;
    public static final int ID_469 = 34;
    public static final int ID_470 = 7;
    public static final int ID_471 = 11;
    public static final int ID_472 = 19;
    /**
     * ID_473 holds 73, the top of the 0-to-73 span. Every ID_ value fits easily in an int and even
     * in a byte.
     */
    public static final int ID_473 = 73;
    /**
     * After ID_473 the values stay small. No constant from ID_474 to ID_516 exceeds 24, and zeros
     * keep recurring, as at ID_474, ID_485 and ID_494.
     */
    public static final int ID_474 = 0;
    public static final int ID_475 = 21;
    public static final int ID_476 = 12;
    public static final int ID_477 = 12;
    public static final int ID_478 = 7;
    public static final int ID_479 = 4;
    public static final int ID_480 = 35;
    public static final int ID_481 = 8;
    public static final int ID_482 = 12;
    public static final int ID_483 = 20;
    public static final int ID_484 = 1;
    public static final int ID_485 = 0;
    public static final int ID_486 = 22;
    public static final int ID_487 = 13;
    public static final int ID_488 = 13;
    public static final int ID_489 = 8;
    public static final int ID_490 = 5;
    public static final int ID_491 = 9;
    public static final int ID_492 = 13;
    public static final int ID_493 = 21;
    public static final int ID_494 = 0;
    public static final int ID_495 = 2;
    public static final int ID_496 = 1;
    public static final int ID_497 = 23;
    public static final int ID_498 = 14;
    public static final int ID_499 = 0;
    public static final int ID_500 = 14;
    public static final int ID_501 = 9;
    public static final int ID_502 = 6;
    public static final int ID_503 = 14;
    public static final int ID_504 = 22;
    public static final int ID_505 = 1;
    public static final int ID_506 = 2;
    public static final int ID_507 = 24;
    public static final int ID_508 = 15;
    public static final int ID_509 = 1;
    public static final int ID_510 = 15;
    public static final int ID_511 = 10;
    public static final int ID_512 = 7;
    public static final int ID_513 = 0;
    public static final int ID_514 = 15;
    public static final int ID_515 = 23;
    /**
     * ID_516, the last scalar, holds 2 and repeats the value of ID_4, ID_15, ID_40 and others.
     */
    public static final int ID_516 = 2;

    /**
     * ARRAY_1 holds 29 entries at positions 0 to 28, in ascending order from 2130968662 to
     * 2130969920. final fixes only the field's reference. The array object is shared by every
     * reader, so a value written into a slot is what all later readers see.
     */
    public static final int[] ARRAY_1 = {
        2130968662,
        2130968669,
        2130968670,
        2130968916,
        2130968917,
        2130968918,
        2130968919,
        2130968920,
        2130968921,
        2130968962,
        2130968994,
        2130968995,
        2130969032,
        2130969180,
        2130969188,
        2130969194,
        2130969195,
        2130969199,
        2130969219,
        2130969244,
        2130969391,
        2130969527,
        2130969592,
        2130969612,
        2130969613,
        2130969758,
        2130969762,
        2130969906,
        2130969920
    };

    /**
     * Single entry: index 0 is the only valid position, and index 1 throws
     * ArrayIndexOutOfBoundsException. Its value 16842931 is also the first entry of ARRAY_44,
     * ARRAY_69 and ARRAY_102.
     */
    public static final int[] ARRAY_2 = {
        16842931
    };

    /**
     * Holds only 16843071, which also appears in ARRAY_27, ARRAY_133 and ARRAY_136.
     */
    public static final int[] ARRAY_3 = {
        16843071
    };

    /**
     * Empty array of length 0. A loop over it runs zero times, and any index, even 0, throws
     * ArrayIndexOutOfBoundsException. It is a different object from the equally empty ARRAY_14, so
     * == between them is false while Arrays.equals returns true.
     */
    public static final int[] ARRAY_4 = {
    };

    /**
     * Six ascending entries. Five of them also sit in ARRAY_1, and 2130968829 is the one ARRAY_1
     * lacks.
     */
    public static final int[] ARRAY_5 = {
        2130968662,
        2130968669,
        2130968829,
        2130969180,
        2130969762,
        2130969920
    };

    public static final int[] ARRAY_6 = {
        2130969065,
        2130969226
    };

    /**
     * Eight ascending entries: one value near 16.8 million at position 0, then seven values above
     * 2.13 billion.
     */
    public static final int[] ARRAY_7 = {
        16842994,
        2130968737,
        2130968740,
        2130969380,
        2130969381,
        2130969522,
        2130969693,
        2130969701
    };

    /**
     * Holds the same six values, in the same order, as ARRAY_124. The two initializers still build
     * two distinct arrays, so a write into one leaves the other unchanged.
     */
    public static final int[] ARRAY_8 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * Two entries. Its second value, 16843161, is the first entry of ARRAY_10 and the only entry
     * of ARRAY_125.
     */
    public static final int[] ARRAY_9 = {
        16842960,
        16843161
    };

    public static final int[] ARRAY_10 = {
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * Nine ascending entries: three near 16.8 million first, then six above 2.13 billion,
     * including 2130969032, which recurs across many arrays here.
     */
    public static final int[] ARRAY_11 = {
        16842964,
        16843919,
        16844096,
        2130969032,
        2130969066,
        2130969369,
        2130969370,
        2130969371,
        2130969748
    };

    public static final int[] ARRAY_12 = {
        2130969739,
        2130969740,
        2130969744,
        2130969745
    };

    public static final int[] ARRAY_13 = {
        2130969364,
        2130969365,
        2130969366
    };

    /**
     * Second empty array. Its length is 0 like ARRAY_4's, and it is not the same object as
     * ARRAY_4.
     */
    public static final int[] ARRAY_14 = {
    };

    public static final int[] ARRAY_15 = {
        16843033,
        2130969726,
        2130969903,
        2130969904
    };

    public static final int[] ARRAY_16 = {
        16843074,
        2130969897,
        2130969898,
        2130969899
    };

    /**
     * Seven ascending entries, opening with 16842804 as ARRAY_18, ARRAY_114 and ARRAY_115 also do.
     */
    public static final int[] ARRAY_17 = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * 22 ascending entries. Its last four large values, 2130969138, 2130969148, 2130969812 and
     * 2130969867, are also the last four entries of ARRAY_131.
     */
    public static final int[] ARRAY_18 = {
        16842804,
        2130968655,
        2130968656,
        2130968657,
        2130968658,
        2130968659,
        2130969010,
        2130969011,
        2130969012,
        2130969013,
        2130969015,
        2130969016,
        2130969017,
        2130969018,
        2130969036,
        2130969100,
        2130969138,
        2130969148,
        2130969276,
        2130969373,
        2130969812,
        2130969867
    };

    /**
     * 127 entries at positions 0 to 126, in ascending order, so Arrays.binarySearch gives correct
     * results on it. For example, 2130968592 is absent: the search returns -(15)-1 = -16, because
     * the value would fall at position 15, just after 2130968591 at position 14. An entry added
     * out of order would make such searches unreliable.
     */
    public static final int[] ARRAY_19 = {
        16842839,
        16842926,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968611,
        2130968617,
        2130968624,
        2130968625,
        2130968626,
        2130968627,
        2130968653,
        2130968710,
        2130968729,
        2130968730,
        2130968731,
        2130968732,
        2130968733,
        2130968742,
        2130968743,
        2130968771,
        2130968782,
        2130968842,
        2130968843,
        2130968844,
        2130968846,
        2130968847,
        2130968848,
        2130968849,
        2130968874,
        2130968876,
        2130968898,
        2130968931,
        2130968985,
        2130968990,
        2130968991,
        2130969000,
        2130969005,
        2130969023,
        2130969024,
        2130969028,
        2130969029,
        2130969031,
        2130969194,
        2130969213,
        2130969376,
        2130969377,
        2130969378,
        2130969379,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969559,
        2130969560,
        2130969561,
        2130969591,
        2130969593,
        2130969621,
        2130969623,
        2130969624,
        2130969625,
        2130969655,
        2130969660,
        2130969662,
        2130969663,
        2130969713,
        2130969714,
        2130969774,
        2130969835,
        2130969837,
        2130969838,
        2130969839,
        2130969841,
        2130969842,
        2130969843,
        2130969844,
        2130969855,
        2130969856,
        2130969923,
        2130969924,
        2130969926,
        2130969927,
        2130969970,
        2130969985,
        2130969986,
        2130969987,
        2130969988,
        2130969989,
        2130969990,
        2130969991,
        2130969992,
        2130969993,
        2130969994
    };

    /**
     * 27 ascending entries. From position 2 to position 17 it runs 2130968673 to 2130968689 and
     * skips only 2130968678.
     */
    public static final int[] ARRAY_20 = {
        2130968651,
        2130968663,
        2130968673,
        2130968674,
        2130968675,
        2130968676,
        2130968677,
        2130968679,
        2130968680,
        2130968681,
        2130968682,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130969196,
        2130969197,
        2130969275,
        2130969449,
        2130969454,
        2130969535,
        2130969537,
        2130969968,
        2130969969
    };

    /**
     * Ten ascending entries, one small value and then nine large ones.
     */
    public static final int[] ARRAY_21 = {
        16843065,
        2130969185,
        2130969220,
        2130969225,
        2130969465,
        2130969681,
        2130969683,
        2130969935,
        2130969938,
        2130969945
    };

    /**
     * 17 ascending entries. Positions 3 to 9 are the seven consecutive values 2130969084 to
     * 2130969090.
     */
    public static final int[] ARRAY_22 = {
        2130968622,
        2130968671,
        2130969032,
        2130969084,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969189,
        2130969459,
        2130969526,
        2130969551,
        2130969553,
        2130969554,
        2130969635
    };

    public static final int[] ARRAY_23 = {
        16843072,
        2130968906,
        2130969238,
        2130969667,
        2130969675
    };

    /**
     * 24 ascending entries. It shares 2130969396 to 2130969398 and 2130969551, 2130969553,
     * 2130969554 and 2130969558 with ARRAY_61, but it has no 2130969556.
     */
    public static final int[] ARRAY_24 = {
        16843039,
        16843040,
        16843840,
        2130968671,
        2130968696,
        2130968697,
        2130968698,
        2130968699,
        2130968700,
        2130968702,
        2130968703,
        2130968704,
        2130968705,
        2130969156,
        2130969396,
        2130969397,
        2130969398,
        2130969551,
        2130969553,
        2130969554,
        2130969558,
        2130969667,
        2130969675,
        2130969680
    };

    public static final int[] ARRAY_25 = {
        2130968634
    };

    public static final int[] ARRAY_26 = {
        2130969620,
        2130969678
    };

    /**
     * 13 ascending entries. Its last five large values are among the seven consecutive values
     * 2130968922 to 2130968928 in ARRAY_117.
     */
    public static final int[] ARRAY_27 = {
        16843071,
        16843072,
        2130968746,
        2130968747,
        2130968748,
        2130968750,
        2130968751,
        2130968752,
        2130968922,
        2130968923,
        2130968925,
        2130968926,
        2130968928
    };

    /**
     * Eleven consecutive values, so the entry at position k is 2130968754 + k. Position 10 gives
     * 2130968764, the last one.
     */
    public static final int[] ARRAY_28 = {
        2130968754,
        2130968755,
        2130968756,
        2130968757,
        2130968758,
        2130968759,
        2130968760,
        2130968761,
        2130968762,
        2130968763,
        2130968764
    };

    public static final int[] ARRAY_29 = {
        16843016,
        2130968768,
        2130968769,
        2130968770
    };

    /**
     * 42 ascending entries: seven small values first, then 35 large ones.
     */
    public static final int[] ARRAY_30 = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968774,
        2130968775,
        2130968779,
        2130968780,
        2130968783,
        2130968784,
        2130968785,
        2130968787,
        2130968788,
        2130968789,
        2130968790,
        2130968791,
        2130968792,
        2130968793,
        2130968798,
        2130968799,
        2130968800,
        2130968802,
        2130968822,
        2130968823,
        2130968824,
        2130968825,
        2130968826,
        2130968827,
        2130968828,
        2130969050,
        2130969186,
        2130969200,
        2130969205,
        2130969638,
        2130969667,
        2130969675,
        2130969689,
        2130969857,
        2130969872
    };

    /**
     * Seven ascending entries. 2130969664 and 2130969704 also close ARRAY_76.
     */
    public static final int[] ARRAY_31 = {
        2130968773,
        2130968794,
        2130968795,
        2130968796,
        2130969664,
        2130969702,
        2130969704
    };

    public static final int[] ARRAY_32 = {
        2130969221,
        2130969223,
        2130969224
    };

    public static final int[] ARRAY_33 = {
        2130968818,
        2130968821
    };

    public static final int[] ARRAY_34 = {
        2130968819,
        2130969427,
        2130969665
    };

    /**
     * 24 ascending entries, all above 2.13 billion.
     */
    public static final int[] ARRAY_35 = {
        2130968833,
        2130968834,
        2130968835,
        2130968929,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969075,
        2130969083,
        2130969150,
        2130969453,
        2130969649,
        2130969651,
        2130969749,
        2130969906,
        2130969908,
        2130969909,
        2130969916,
        2130969919,
        2130969922
    };

    /**
     * Two entries, 2130969287 and 2130969288, one apart.
     */
    public static final int[] ARRAY_36 = {
        2130969287,
        2130969288
    };

    public static final int[] ARRAY_37 = {
        16843173,
        16843551,
        16844359,
        2130968635,
        2130969269
    };

    public static final int[] ARRAY_38 = {
        16843015,
        2130968734,
        2130968744,
        2130968745
    };

    /**
     * 124 entries at positions 0 to 123. Its long run 2130969292 to 2130969337 has 46 consecutive
     * values. ARRAY_42 has no 2130969310 or 2130969333 in that run, and ARRAY_67 has no
     * 2130969326, so these long lists are not interchangeable.
     */
    public static final int[] ARRAY_39 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968639,
        2130968642,
        2130968691,
        2130968692,
        2130968693,
        2130968766,
        2130968911,
        2130968912,
        2130969009,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969176,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
        2130969301,
        2130969302,
        2130969303,
        2130969304,
        2130969305,
        2130969306,
        2130969307,
        2130969308,
        2130969309,
        2130969310,
        2130969311,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969316,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969321,
        2130969322,
        2130969323,
        2130969324,
        2130969325,
        2130969326,
        2130969327,
        2130969328,
        2130969329,
        2130969330,
        2130969331,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969339,
        2130969340,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969354,
        2130969368,
        2130969516,
        2130969517,
        2130969567,
        2130969575,
        2130969584,
        2130969615,
        2130969616,
        2130969617,
        2130969948,
        2130969950,
        2130969952,
        2130969975
    };

    /**
     * 115 ascending entries. Like ARRAY_39 it starts with 16842948 and holds the full run
     * 2130969292 to 2130969337, but it mixes in other small values such as 16842965 to 16842969.
     */
    public static final int[] ARRAY_40 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130968691,
        2130968692,
        2130968693,
        2130968766,
        2130968806,
        2130968807,
        2130968808,
        2130968809,
        2130968810,
        2130968908,
        2130968911,
        2130968912,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969176,
        2130969280,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
        2130969301,
        2130969302,
        2130969303,
        2130969304,
        2130969305,
        2130969306,
        2130969307,
        2130969308,
        2130969309,
        2130969310,
        2130969311,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969316,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969321,
        2130969322,
        2130969323,
        2130969324,
        2130969325,
        2130969326,
        2130969327,
        2130969328,
        2130969329,
        2130969330,
        2130969331,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969339,
        2130969340,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969354,
        2130969359,
        2130969368
    };

    public static final int[] ARRAY_41 = {
        2130968914,
        2130969580
    };

    /**
     * 123 ascending entries. It differs from ARRAY_39 in several places, for example by holding
     * 16843189 and 16843190 and by skipping 2130969310 and 2130969333.
     */
    public static final int[] ARRAY_42 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968639,
        2130968642,
        2130968691,
        2130968692,
        2130968693,
        2130968766,
        2130968907,
        2130968911,
        2130968912,
        2130968983,
        2130969009,
        2130969118,
        2130969119,
        2130969120,
        2130969121,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969176,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
        2130969301,
        2130969302,
        2130969303,
        2130969304,
        2130969305,
        2130969306,
        2130969307,
        2130969308,
        2130969309,
        2130969311,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969316,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969321,
        2130969322,
        2130969323,
        2130969324,
        2130969325,
        2130969326,
        2130969327,
        2130969328,
        2130969329,
        2130969330,
        2130969331,
        2130969332,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969339,
        2130969340,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969354,
        2130969368,
        2130969516,
        2130969517,
        2130969567,
        2130969575,
        2130969584,
        2130969617,
        2130969737,
        2130969950,
        2130969952
    };

    public static final int[] ARRAY_43 = {
        2130969268,
        2130969747
    };

    /**
     * Seven ascending entries opening with 16842931, the same value that ARRAY_2 holds alone.
     */
    public static final int[] ARRAY_44 = {
        16842931,
        2130969284,
        2130969285,
        2130969286,
        2130969338,
        2130969352,
        2130969353
    };

    /**
     * Eleven ascending entries. Its run 2130968956 to 2130968965 skips 2130968962, a value that
     * ARRAY_1 holds.
     */
    public static final int[] ARRAY_45 = {
        2130968650,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130968961,
        2130968963,
        2130968964,
        2130968965,
        2130969461
    };

    public static final int[] ARRAY_46 = {
        2130968648,
        2130968649,
        2130968690,
        2130968841,
        2130969014,
        2130969155,
        2130969712,
        2130969878
    };

    /**
     * Holds only 2130969032. That value also appears in ARRAY_1, ARRAY_11, ARRAY_22, ARRAY_48,
     * ARRAY_50, ARRAY_75, ARRAY_100 and ARRAY_114, among others.
     */
    public static final int[] ARRAY_47 = {
        2130969032
    };

    public static final int[] ARRAY_48 = {
        2130968832,
        2130969032,
        2130969076,
        2130969077,
        2130969186,
        2130969689,
        2130969694
    };

    /**
     * Two consecutive entries. The first, 2130968694, is also the only entry of ARRAY_51.
     */
    public static final int[] ARRAY_49 = {
        2130968694,
        2130968695
    };

    /**
     * 17 ascending entries. Only position 0, 16842766, is below 2.13 billion.
     */
    public static final int[] ARRAY_50 = {
        16842766,
        2130968671,
        2130968672,
        2130968709,
        2130969032,
        2130969050,
        2130969091,
        2130969092,
        2130969186,
        2130969198,
        2130969451,
        2130969610,
        2130969638,
        2130969667,
        2130969675,
        2130969689,
        2130969962
    };

    public static final int[] ARRAY_51 = {
        2130968694
    };

    public static final int[] ARRAY_52 = {
        2130969255,
        2130969374
    };

    /**
     * Eight consecutive values, 2130969139 to 2130969146, so the entry at position k is 2130969139
     * + k.
     */
    public static final int[] ARRAY_53 = {
        2130969139,
        2130969140,
        2130969141,
        2130969142,
        2130969143,
        2130969144,
        2130969145,
        2130969146
    };

    /**
     * Ten ascending entries: five small values at positions 0 to 4, then five large ones.
     */
    public static final int[] ARRAY_54 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969137,
        2130969147,
        2130969148,
        2130969149,
        2130969957
    };

    public static final int[] ARRAY_55 = {
        16843017,
        16843264,
        2130969152
    };

    /**
     * Three entries. ARRAY_57 holds the same first and last values without the middle 16842960, so
     * its position 1 holds what sits at position 2 here.
     */
    public static final int[] ARRAY_56 = {
        16842755,
        16842960,
        16842961
    };

    public static final int[] ARRAY_57 = {
        16842755,
        16842961
    };

    /**
     * Twelve ascending entries, all near 16.8 million, with no value above 2.13 billion.
     */
    public static final int[] ARRAY_58 = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    public static final int[] ARRAY_59 = {
        16843173,
        16844052
    };

    /**
     * 14 ascending entries. Positions 5 to 8 are the consecutive values 2130969214 to 2130969217.
     */
    public static final int[] ARRAY_60 = {
        2130968637,
        2130968706,
        2130968728,
        2130968930,
        2130968951,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969549,
        2130969640,
        2130969641,
        2130969645,
        2130969977
    };

    public static final int[] ARRAY_61 = {
        2130969396,
        2130969397,
        2130969398,
        2130969551,
        2130969553,
        2130969554,
        2130969556,
        2130969558
    };

    /**
     * 19 ascending entries. It opens with ten consecutive small values, 16843551 to 16843560,
     * before 16843770.
     */
    public static final int[] ARRAY_62 = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968955,
        2130969154,
        2130969516,
        2130969518,
        2130969948,
        2130969950,
        2130969952
    };

    /**
     * 21 ascending entries. It agrees with ARRAY_65 on the first 16 and ends with 2130969979 to
     * 2130969983, while ARRAY_65 ends one lower, with 2130969978 to 2130969982.
     */
    public static final int[] ARRAY_63 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968955,
        2130969154,
        2130969516,
        2130969518,
        2130969950,
        2130969952,
        2130969979,
        2130969980,
        2130969981,
        2130969982,
        2130969983
    };

    /**
     * Twelve ascending entries. Positions 6 to 9 are 2130969569 to 2130969572.
     */
    public static final int[] ARRAY_64 = {
        2130968955,
        2130969009,
        2130969154,
        2130969266,
        2130969518,
        2130969567,
        2130969569,
        2130969570,
        2130969571,
        2130969572,
        2130969705,
        2130969950
    };

    /**
     * 21 ascending entries. It matches ARRAY_63 in its first 16 positions, but its last five start
     * at 2130969978, so the same position holds a different value in the two arrays.
     */
    public static final int[] ARRAY_65 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968955,
        2130969154,
        2130969516,
        2130969518,
        2130969950,
        2130969952,
        2130969978,
        2130969979,
        2130969980,
        2130969981,
        2130969982
    };

    /**
     * 13 ascending entries, all above 2.13 billion.
     */
    public static final int[] ARRAY_66 = {
        2130969154,
        2130969518,
        2130969519,
        2130969520,
        2130969538,
        2130969540,
        2130969541,
        2130969954,
        2130969955,
        2130969956,
        2130969972,
        2130969973,
        2130969974
    };

    /**
     * 76 ascending entries at positions 0 to 75. Its run from 2130969292 to 2130969337 skips
     * 2130969326.
     */
    public static final int[] ARRAY_67 = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968691,
        2130968692,
        2130968693,
        2130968766,
        2130968911,
        2130968912,
        2130969176,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969300,
        2130969301,
        2130969302,
        2130969303,
        2130969304,
        2130969305,
        2130969306,
        2130969307,
        2130969308,
        2130969309,
        2130969310,
        2130969311,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969316,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969321,
        2130969322,
        2130969323,
        2130969324,
        2130969325,
        2130969327,
        2130969328,
        2130969329,
        2130969330,
        2130969331,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969339,
        2130969340,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969354,
        2130969368,
        2130969450,
        2130969456,
        2130969464,
        2130969468
    };

    /**
     * Nine ascending entries, five small and then four large.
     */
    public static final int[] ARRAY_68 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968995,
        2130969003,
        2130969457,
        2130969687
    };

    public static final int[] ARRAY_69 = {
        16842931,
        16842996,
        16842997,
        16843137
    };

    public static final int[] ARRAY_70 = {
        2130969218,
        2130969222,
        2130969944
    };

    public static final int[] ARRAY_71 = {
        16843436,
        16843437
    };

    public static final int[] ARRAY_72 = {
        2130968664,
        2130968665,
        2130968666,
        2130968667,
        2130968671
    };

    /**
     * Six consecutive values, 2130969399 to 2130969404.
     */
    public static final int[] ARRAY_73 = {
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404
    };

    public static final int[] ARRAY_74 = {
        16843296,
        16843916,
        2130969022,
        2130969697,
        2130969698,
        2130969699,
        2130969700
    };

    /**
     * 22 ascending entries. Positions 1 to 4 hold 16843191 to 16843194, the same values as
     * positions 0 to 3 of ARRAY_78.
     */
    public static final int[] ARRAY_75 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968671,
        2130968672,
        2130968939,
        2130969032,
        2130969199,
        2130969201,
        2130969202,
        2130969203,
        2130969206,
        2130969207,
        2130969638,
        2130969667,
        2130969675,
        2130969750,
        2130969751,
        2130969921
    };

    public static final int[] ARRAY_76 = {
        16842766,
        2130968772,
        2130969664,
        2130969704
    };

    /**
     * Eleven ascending entries ending at 2130970001, which lies 16,513,646 below
     * Integer.MAX_VALUE. Adding two of its large values overflows int: 2130970001 + 2130969999 =
     * 4261940000, which wraps to -33027296.
     */
    public static final int[] ARRAY_77 = {
        16843277,
        2130968671,
        2130968968,
        2130968969,
        2130968970,
        2130968971,
        2130969533,
        2130969622,
        2130969999,
        2130970000,
        2130970001
    };

    /**
     * Ten ascending entries, whose first four match positions 1 to 4 of ARRAY_75.
     */
    public static final int[] ARRAY_78 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969236,
        2130969248,
        2130969249,
        2130969256,
        2130969257,
        2130969262
    };

    public static final int[] ARRAY_79 = {
        16843237,
        2130968749,
        2130968774,
        2130968776,
        2130968777,
        2130968778,
        2130968779,
        2130969638,
        2130969667,
        2130969675,
        2130969741,
        2130969750,
        2130969751
    };

    /**
     * Eleven ascending entries. Both values of ARRAY_83, 2130968744 and 2130969965, appear here,
     * and the last one is also the only entry of ARRAY_128.
     */
    public static final int[] ARRAY_80 = {
        16843015,
        2130968734,
        2130968736,
        2130968738,
        2130968739,
        2130968744,
        2130968765,
        2130968781,
        2130969054,
        2130969061,
        2130969965
    };

    public static final int[] ARRAY_81 = {
        2130969742,
        2130969743
    };

    public static final int[] ARRAY_82 = {
        2130968996,
        2130969001,
        2130969002,
        2130969004,
        2130969277
    };

    public static final int[] ARRAY_83 = {
        2130968744,
        2130969965
    };

    public static final int[] ARRAY_84 = {
        2130969667,
        2130969675
    };

    /**
     * Seven ascending entries in two consecutive runs, 2130969882 to 2130969885 and 2130969939 to
     * 2130969941.
     */
    public static final int[] ARRAY_85 = {
        2130969882,
        2130969883,
        2130969884,
        2130969885,
        2130969939,
        2130969940,
        2130969941
    };

    /**
     * Three entries. It differs from ARRAY_87 only at position 0, 16843958 here against 16842804
     * there.
     */
    public static final int[] ARRAY_86 = {
        16843958,
        16844159,
        2130969373
    };

    public static final int[] ARRAY_87 = {
        16842804,
        16844159,
        2130969373
    };

    public static final int[] ARRAY_88 = {
        2130968671,
        2130968820,
        2130969267
    };

    public static final int[] ARRAY_89 = {
        2130969392,
        2130969394,
        2130969526,
        2130969759,
        2130969907
    };

    public static final int[] ARRAY_90 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    /**
     * 23 ascending entries. Its value 2130968592 is one that ARRAY_19 lacks.
     */
    public static final int[] ARRAY_91 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968592,
        2130968612,
        2130968614,
        2130968636,
        2130968915,
        2130969206,
        2130969207,
        2130969536,
        2130969682,
        2130969929
    };

    public static final int[] ARRAY_92 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969609,
        2130969752
    };

    /**
     * Six consecutive values, 2130969469 to 2130969474.
     */
    public static final int[] ARRAY_93 = {
        2130969469,
        2130969470,
        2130969471,
        2130969472,
        2130969473,
        2130969474
    };

    public static final int[] ARRAY_94 = {
        2130968639,
        2130968642,
        2130969009,
        2130969515,
        2130969517,
        2130969567,
        2130969615,
        2130969616,
        2130969617,
        2130969950
    };

    public static final int[] ARRAY_95 = {
        2130969539,
        2130969542
    };

    public static final int[] ARRAY_96 = {
        2130968645,
        2130968952,
        2130969280,
        2130969476,
        2130969516,
        2130969690
    };

    public static final int[] ARRAY_97 = {
        2130968972,
        2130969281
    };

    public static final int[] ARRAY_98 = {
        2130969809,
        2130969810,
        2130969811
    };

    public static final int[] ARRAY_99 = {
        16843093,
        16843097,
        16843173,
        2130969395,
        2130969667
    };

    /**
     * 16 ascending entries, opening with 2130968615.
     */
    public static final int[] ARRAY_100 = {
        2130968615,
        2130968671,
        2130969032,
        2130969234,
        2130969235,
        2130969240,
        2130969241,
        2130969245,
        2130969246,
        2130969247,
        2130969259,
        2130969260,
        2130969261,
        2130969262,
        2130969274,
        2130969458
    };

    public static final int[] ARRAY_101 = {
        2130969179,
        2130969243,
        2130969460,
        2130969551,
        2130969556,
        2130969558,
        2130969667,
        2130969675
    };

    /**
     * 36 ascending entries at positions 0 to 35. Four small values come first.
     */
    public static final int[] ARRAY_102 = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968712,
        2130969001,
        2130969002,
        2130969020,
        2130969032,
        2130969179,
        2130969235,
        2130969237,
        2130969239,
        2130969240,
        2130969241,
        2130969242,
        2130969247,
        2130969248,
        2130969249,
        2130969250,
        2130969251,
        2130969252,
        2130969253,
        2130969254,
        2130969258,
        2130969260,
        2130969262,
        2130969263,
        2130969458,
        2130969667,
        2130969675,
        2130969753,
        2130969754,
        2130969755,
        2130969756,
        2130969930
    };

    public static final int[] ARRAY_103 = {
        2130968817,
        2130969807
    };

    /**
     * 19 ascending entries, with a run from 2130969721 to 2130969725.
     */
    public static final int[] ARRAY_104 = {
        2130968652,
        2130969006,
        2130969007,
        2130969008,
        2130969372,
        2130969446,
        2130969455,
        2130969521,
        2130969531,
        2130969544,
        2130969639,
        2130969721,
        2130969722,
        2130969723,
        2130969724,
        2130969725,
        2130969931,
        2130969932,
        2130969933
    };

    public static final int[] ARRAY_105 = {
        16843126,
        16843465,
        2130969548
    };

    public static final int[] ARRAY_106 = {
        2130969738
    };

    public static final int[] ARRAY_107 = {
        16842972,
        16843551,
        2130969326,
        2130969516,
        2130969975
    };

    public static final int[] ARRAY_108 = {
        2130969427
    };

    public static final int[] ARRAY_109 = {
        2130969466,
        2130969967
    };

    public static final int[] ARRAY_110 = {
        2130969550,
        2130969557
    };

    /**
     * Twelve ascending entries. Positions 3 to 7 are 2130969093 to 2130969097.
     */
    public static final int[] ARRAY_111 = {
        16842948,
        16842987,
        16842993,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969282,
        2130969637,
        2130969711,
        2130969727
    };

    public static final int[] ARRAY_112 = {
        2130969228
    };

    public static final int[] ARRAY_113 = {
        2130968701
    };

    public static final int[] ARRAY_114 = {
        16842804,
        16843087,
        16843088,
        2130968671,
        2130968974,
        2130968977,
        2130969032,
        2130969151,
        2130969187,
        2130969526,
        2130969750,
        2130969751,
        2130969905
    };

    /**
     * 29 ascending entries: seven small values, then 22 large ones.
     */
    public static final int[] ARRAY_115 = {
        16842804,
        16842970,
        16843039,
        16843087,
        16843088,
        16843296,
        16843364,
        2130968640,
        2130968641,
        2130968654,
        2130968661,
        2130968671,
        2130968822,
        2130968905,
        2130968976,
        2130969158,
        2130969179,
        2130969187,
        2130969208,
        2130969279,
        2130969618,
        2130969619,
        2130969652,
        2130969653,
        2130969654,
        2130969757,
        2130969766,
        2130969964,
        2130969976
    };

    /**
     * Ten ascending entries. The run from 2130968934 to 2130968944 skips 2130968939, which appears
     * in ARRAY_75.
     */
    public static final int[] ARRAY_116 = {
        2130968934,
        2130968935,
        2130968936,
        2130968937,
        2130968938,
        2130968940,
        2130968941,
        2130968942,
        2130968943,
        2130968944
    };

    public static final int[] ARRAY_117 = {
        2130968922,
        2130968923,
        2130968924,
        2130968925,
        2130968926,
        2130968927,
        2130968928,
        2130969667,
        2130969675,
        2130969750,
        2130969751
    };

    public static final int[] ARRAY_118 = {
        16843039,
        16843040,
        16843840,
        2130968671,
        2130968696,
        2130968933,
        2130969667,
        2130969675
    };

    /**
     * 30 ascending entries. Five small values come first.
     */
    public static final int[] ARRAY_119 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969177,
        2130969178,
        2130969270,
        2130969272,
        2130969467,
        2130969879,
        2130969880,
        2130969881,
        2130969886,
        2130969887,
        2130969888,
        2130969892,
        2130969893,
        2130969894,
        2130969895,
        2130969896,
        2130969900,
        2130969901,
        2130969902,
        2130969935,
        2130969936,
        2130969937,
        2130969942,
        2130969943,
        2130969944
    };

    public static final int[] ARRAY_120 = {
        2130969707,
        2130969708,
        2130969709
    };

    public static final int[] ARRAY_121 = {
        16843039,
        2130968613,
        2130968643,
        2130968668,
        2130968671,
        2130968672,
        2130969032,
        2130969447,
        2130969667,
        2130969675
    };

    public static final int[] ARRAY_122 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969592
    };

    public static final int[] ARRAY_123 = {
        16842960,
        2130968913
    };

    /**
     * Same values and order as ARRAY_8, but a separate array object with its own contents.
     */
    public static final int[] ARRAY_124 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] ARRAY_125 = {
        16843161
    };

    public static final int[] ARRAY_126 = {
        2130968978
    };

    public static final int[] ARRAY_127 = {
        16843044,
        16843045,
        16843074,
        2130969692,
        2130969720,
        2130969770,
        2130969771,
        2130969775,
        2130969889,
        2130969890,
        2130969891,
        2130969934,
        2130969946,
        2130969947
    };

    public static final int[] ARRAY_128 = {
        2130969965
    };

    public static final int[] ARRAY_129 = {
        16842754,
        16842994,
        16843087
    };

    /**
     * 27 ascending entries. 22 consecutive values from 2130969778 to 2130969799 are followed by
     * 2130969801, 2130969802 and 2130969804 to 2130969806, so 2130969800 and 2130969803 are not
     * present.
     */
    public static final int[] ARRAY_130 = {
        2130969778,
        2130969779,
        2130969780,
        2130969781,
        2130969782,
        2130969783,
        2130969784,
        2130969785,
        2130969786,
        2130969787,
        2130969788,
        2130969789,
        2130969790,
        2130969791,
        2130969792,
        2130969793,
        2130969794,
        2130969795,
        2130969796,
        2130969797,
        2130969798,
        2130969799,
        2130969801,
        2130969802,
        2130969804,
        2130969805,
        2130969806
    };

    /**
     * 16 ascending entries: twelve small, then four large.
     */
    public static final int[] ARRAY_131 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969138,
        2130969148,
        2130969812,
        2130969867
    };

    public static final int[] ARRAY_132 = {
        2130969862
    };

    /**
     * 74 ascending entries at positions 0 to 73, which is the same range as the values of the ID_
     * constants.
     */
    public static final int[] ARRAY_133 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968717,
        2130968718,
        2130968719,
        2130968720,
        2130968721,
        2130968722,
        2130968723,
        2130968724,
        2130968725,
        2130968726,
        2130968727,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968953,
        2130968954,
        2130969040,
        2130969041,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969047,
        2130969055,
        2130969056,
        2130969057,
        2130969058,
        2130969059,
        2130969060,
        2130969062,
        2130969063,
        2130969067,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969190,
        2130969191,
        2130969192,
        2130969193,
        2130969562,
        2130969563,
        2130969564,
        2130969565,
        2130969566,
        2130969577,
        2130969578,
        2130969579,
        2130969606,
        2130969607,
        2130969608,
        2130969667,
        2130969675,
        2130969730,
        2130969731,
        2130969732,
        2130969733,
        2130969734,
        2130969735,
        2130969736,
        2130969763,
        2130969764,
        2130969765
    };

    public static final int[] ARRAY_134 = {
        16842804,
        2130969048,
        2130969049
    };

    /**
     * 30 ascending entries. The consecutive values 2130968916 to 2130968921 also appear in
     * ARRAY_1.
     */
    public static final int[] ARRAY_135 = {
        16842927,
        16843072,
        2130968735,
        2130968830,
        2130968831,
        2130968916,
        2130968917,
        2130968918,
        2130968919,
        2130968920,
        2130968921,
        2130969391,
        2130969393,
        2130969448,
        2130969458,
        2130969524,
        2130969525,
        2130969592,
        2130969758,
        2130969760,
        2130969761,
        2130969906,
        2130969910,
        2130969911,
        2130969912,
        2130969913,
        2130969914,
        2130969915,
        2130969917,
        2130969918
    };

    public static final int[] ARRAY_136 = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968671,
        2130969688
    };

    /**
     * Twelve ascending entries. It opens with 16843552 to 16843560 and ends with a single large
     * value.
     */
    public static final int[] ARRAY_137 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969948
    };

    public static final int[] ARRAY_138 = {
        16842960,
        2130968660,
        2130968909,
        2130968910,
        2130969026,
        2130969281,
        2130969513,
        2130969567,
        2130969728,
        2130969949,
        2130969951
    };

    public static final int[] ARRAY_139 = {
        2130968913,
        2130969631,
        2130969632,
        2130969633,
        2130969634
    };

    /**
     * Five ascending entries starting at 16842752.
     */
    public static final int[] ARRAY_140 = {
        16842752,
        16842970,
        2130969552,
        2130969555,
        2130969877
    };

    public static final int[] ARRAY_141 = {
        16842964,
        2130968671,
        2130968672
    };

    /**
     * Holds only 16842948, which also opens ARRAY_39, ARRAY_40, ARRAY_42 and ARRAY_67.
     */
    public static final int[] ARRAY_142 = {
        16842948
    };

    /**
     * Three ascending entries, 16842960, 16842994 and 16842995, at positions 0 to 2.
     */
    public static final int[] ARRAY_143 = {
        16842960,
        16842994,
        16842995
    };

}
