package constants.text

/** Labels of the camera page. */
object LabelStrings {
    const val labelText = "Camera"
}
