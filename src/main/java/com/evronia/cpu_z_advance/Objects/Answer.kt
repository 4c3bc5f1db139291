/*
 * Holds one answer record with its text, author details, vote counts, topic, time, flags and the
 * answer it replies to.
 */
package com.evronia.cpu_z_advance.Objects

/**
 * Replay fields default to the string "null", not to a null value.
 */
data class Answer(
    var id:  String,
    var text: String,
    var name: String?=null,
    var user:String?=null,
    var photourl:String?=null,
    val imageUrl: String? = null,
    val replay:String="null",
    var votes:Int=0,
    var dvotes:Int=0,
    var topic:String,
    var time:String,
    val serial:Int,
    val replayname:String="null",
    val replaytext:String="null",
    var flags:Int,
    var timemilli:Long,
    val badgeid:Long
)
