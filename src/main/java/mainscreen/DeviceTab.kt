package mainscreen

/** The device screen's tabs, in page order. */
enum class DeviceTab { Dashboard, Soc, System, Battery, Network, Sensor, Camera, Tests }
