package constants.prefs

/** Preference keys the camera page reads. */
object PrefKeys {
    /** The main (rear) camera's recording resolution, beside "video_f" for the front one. */
    const val rearVideoResolution = "video_r"
}
