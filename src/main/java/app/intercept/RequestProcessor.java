package app.intercept;

import L0.s_2;

import N0.j_2;

import l8.e_2;

import u8.a_2;

public interface RequestProcessor extends j_2 {
   Object executeRequest(s_2 source, a_2 provider, e_2 continuation);
}
