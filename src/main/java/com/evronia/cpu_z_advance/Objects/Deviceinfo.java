/*
 * Holds a flat record of phone specifications as plain properties, each read and written through
 * public getters and setters that store and return values with no checks or conversion. The
 * four-argument constructor stores its core count, API, RAM and storage arguments. It also reads
 * the OS release, build fingerprint and build time from android.os.Build, plus the SoC maker and
 * model on API 31 and later. The no-argument constructor leaves every field at its default, and
 * setters fill the rest in any order, a later call replacing an earlier value. Sensor flags are
 * nullable Boolean objects that can be set to any value, or only to true through no-argument
 * overloads.
 */
package com.evronia.cpu_z_advance.Objects;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A mutable holder whose only behaviour beyond storage is reading Build in one constructor and
 * formatting the build time. Nothing in it synchronizes access, so an instance shared between
 * threads needs locking outside this class.
 */
public class Deviceinfo {
    /**
     * Neither constructor sets modelname or brand, so they stay null until their setters run;
     * osversion and osbuild are copied from Build by the four-argument constructor.
     */
    private String modelname,brand,osversion,osbuild;
    /**
     * The only int field; it is 0 after the no-argument constructor and otherwise whatever the
     * caller passed, with no range check.
     */
    private int core;
    /**
     * Stored as text, not a number, so callers that compare or sort API levels must parse it
     * first; as strings, "31" sorts before "9".
     */
    private String api;
    /**
     * ram is a caller-supplied string, never computed here; models and model are separate
     * properties with their own setters, and neither is derived from the other.
     */
    private String ram,models,model;
    /**
     * fab and box_contents are given an explicit null, which is the same value every other
     * uninitialised reference field already holds. osbuildtime is filled from getdate() by the
     * four-argument constructor.
     */
    private String internal,fab=null,box_contents=null,product,hardware,board,osbuildtime;
    /**
     * Boxed Boolean rather than boolean, so each flag has three states: null when nothing set it,
     * true, or false when a caller passes false to the one-argument setter. Unboxing a null flag,
     * for example inside an if, throws NullPointerException.
     */
    private Boolean sensor_acceleration,sensor_proximity,sensor_magnetic,sensor_light,sensor_gyroscope,sensor_gravity
            ,sensor_rotation,sensor_gamerotation,sensor_temperature,sensor_humidity,
            sensor_orientation,sensor_stepdetector,sensor_pressure;
    /**
     * Display values are free-form strings; nothing here parses or validates a resolution or
     * density.
     */
    private String display_type =null, display_features =null, screenresolution,density,instructionset;
    /**
     * memory_type and memory_card start as an explicit null. cpu is a separate field from cpuinfo,
     * and no code here copies one into the other.
     */
    private String memory_type =null, memorytechnology, memory_card =null,javaheap,gpu,cpu;
    /**
     * Connectivity and audio values are opaque strings, set only through their setters.
     */
    private String audio,adapter,navigation,bluetooth,usb,wifi,fm;
    /**
     * network starts as an explicit null; network_bands and net_other keep the implicit null
     * default, which is the same value.
     */
    private String network=null, network_bands, net_other;
    /**
     * The indexes only tell the fields apart; nothing in this class links camera1 to camr1 or
     * fcamera1 to camf1.
     */
    private String camera1,camera1_version,camera2,camera3,camera4,camera5;
    /**
     * Front-camera summary strings; camf1_mp and camf2_mp are kept as text, so any value is stored
     * exactly as the caller gives it.
     */
    private String fcame,fcamera1,fcamera2,camf1_mp,camf2_mp,fcamera3,fcamera4,camfront,camfrontinfo;
    /**
     * Rear-camera summary strings, stored and returned unchanged like the front ones.
     */
    private String rcame,camr1_mp,camr2_mp,camr3_mp,camr4_mp,camrear,camrearinfo;
    private String dualcamf,dualcamr;
    /**
     * Both video fields start as an explicit null, the same value as the default.
     */
    private String video_r=null,video_f=null;
    /**
     * Screen size and the four physical measurements are floats that default to 0.0f. No unit is
     * fixed here, and an unset value cannot be told apart from an explicit 0.0f.
     */
    private float screensize;
    private float length;
    private float width;
    private float thickness;
    private float weight;
    /**
     * Battery details are independent strings; nothing combines or checks them against each other.
     */
    private String battery,battery_tech,battery_system,battery_other,battery_qc;
    private String price,sar_level;
    private String versionname;
    private String OIS,OIS_effects;
    /**
     * Primitive long defaulting to 0L; only setUsres changes it, and nothing here derives it from
     * other fields.
     */
    private long usres;
    /**
     * Two separate strings, so each axis can be set alone; nothing checks that both are present.
     */
    private String eresolutionx,eresolutiony; // display effective resolution
    private String cam_r_features,cam_f_features;
    private String video_f_features,video_r_features;
    private String featurelist;
    private String special_features;
    private String memory;
    private String protection;
    private String cpuinfo;
    private String glass;
    /**
     * soc, soc_model and soc_fab are explicitly null and the other SoC strings are null by
     * default. None of them is tied to cpuinfo.
     */
    private String soc=null,soc_model=null,soc_fab =null,soc_cpu1,soc_cpu2,soc_cpu3,soc_gpu,soc_gpufrq,soc_isa,soc_memory;
    private String headphone_jack;
    private String other_sensors;
    private String manufacturer;
    private String benchmark;
    private String summery;
    /**
     * The camf1, camf2 and camr1 to camr4 slots each carry the same fifteen string properties,
     * from resolution to version, and a slot without a camera just keeps nulls. Adding a property
     * to one slot keeps the slots uniform only if it is also added to the other five, each with
     * its own getter and setter.
     */
    private String camf1_resolution, camf1_sensitivityrange, camf1_sensorsize, camf1_pixelsize, camf1_digitalzoom, camf1_exposertime, camf1_aperature, camf1_focalleangth,
    camf1_flash, camf1_hyperfocaldistance, camf1_ois, camf1_facedetection, camf1_Eis, camf1_maxfacecount, camf1_version;
    private String camf2_resolution, camf2_sensitivityrange, camf2_sensorsize, camf2_pixelsize, camf2_digitalzoom, camf2_exposertime, camf2_aperature, camf2_focalleangth,
            camf2_flash, camf2_hyperfocaldistance, camf2_ois, camf2_facedetection, camf2_Eis, camf2_maxfacecount, camf2_version;
    private String camr1_resolution, camr1_sensitivityrange, camr1_sensorsize, camr1_pixelsize, camr1_digitalzoom, camr1_exposertime, camr1_aperature, camr1_focalleangth,
            camr1_flash, camr1_hyperfocaldistance, camr1_ois, camr1_facedetection, camr1_Eis, camr1_maxfacecount, camr1_version;
    private String camr2_resolution, camr2_sensitivityrange, camr2_sensorsize, camr2_pixelsize, camr2_digitalzoom, camr2_exposertime, camr2_aperature, camr2_focalleangth,
            camr2_flash, camr2_hyperfocaldistance, camr2_ois, camr2_facedetection, camr2_Eis, camr2_maxfacecount, camr2_version;
    private String camr3_resolution, camr3_sensitivityrange, camr3_sensorsize, camr3_pixelsize, camr3_digitalzoom, camr3_exposertime, camr3_aperature, camr3_focalleangth,
            camr3_flash, camr3_hyperfocaldistance, camr3_ois, camr3_facedetection, camr3_Eis, camr3_maxfacecount, camr3_version;
    private String camr4_resolution, camr4_sensitivityrange, camr4_sensorsize, camr4_pixelsize, camr4_digitalzoom, camr4_exposertime, camr4_aperature, camr4_focalleangth,
            camr4_flash, camr4_hyperfocaldistance, camr4_ois, camr4_facedetection, camr4_Eis, camr4_maxfacecount, camr4_version;


    /**
     * Leaves every field at its Java default: null references, 0 for core and usres, and 0.0f for
     * the floats. Unlike the other constructor it reads nothing from Build, so the record
     * describes no device until setters fill it.
     */
    public Deviceinfo(){

    }
    /**
     * The four arguments are stored unchanged, while the OS fields are read from Build at
     * construction time. Those fields therefore describe the device running this code, whatever
     * device later setters describe.
     */
    public Deviceinfo(int core,String api,String ram,String internal){
        this.core=core;
        this.api=api;
        // RELEASE is the user-visible release string, so osversion can differ in form from the
        // numeric API level the caller passes as api.
        this.osversion= Build.VERSION.RELEASE;
        this.ram=ram;
        this.internal=internal;
        // The fingerprint is stored whole as one string; nothing here splits it into parts.
        this.osbuild=Build.FINGERPRINT;
       // Depends on none of the assignments above; getdate() reads only Build.TIME.
       this.osbuildtime=getdate();
       // Build.SOC_MANUFACTURER and Build.SOC_MODEL exist only from API 31, the value of
       // VERSION_CODES.S, so the SDK_INT guard keeps older devices from reading them and leaves
       // cpuinfo null there. With a maker "X" and a model "Y", cpuinfo becomes "X Y", joined by
       // one space.
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) this.cpuinfo=Build.SOC_MANUFACTURER+" "+Build.SOC_MODEL;


    }

    // formats the OS build timestamp
    private String getdate(){
        // Build.TIME is in milliseconds since the epoch, the unit the Date constructor expects, so
        // no scaling is needed.
        Date date=new Date(Build.TIME);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The formatter uses the
        // default time zone, so one build time can show different hours on devices in different
        // zones. HH is the 24-hour clock, so three in the afternoon prints as 15. A new formatter
        // is made on every call because SimpleDateFormat holds mutable state and is not
        // thread-safe.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        // For four-digit years the result always has the same shape: two-digit day, month and a
        // four-digit year separated by dashes, a space, then hours, minutes and seconds, 19
        // characters in all.
        return  sdf.format(date);

    }
    //getters
    public String getCam_r_features() {
        // None of the getters copies, formats or substitutes a default for its field, so a String
        // property that was never set comes back as null.
        return cam_r_features;
    }

    public String getCam_f_features() {
        return cam_f_features;
    }

    public String getVideo_f_features() {
        return video_f_features;
    }

    public String getVideo_r_features() {
        return video_r_features;
    }

    /**
     * Returns 0 when setUsres was never called, which callers cannot tell apart from an explicit
     * 0.
     */
    public long getUsres() {
        return usres;
    }

    public String getEresolutionx() {
        return eresolutionx;
    }

    public String getEresolutiony() {
        return eresolutiony;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getSar_level() {
        return sar_level;
    }

    public String getPrice() {
        return price;
    }

    public String getBattery() {
        return battery;
    }

    /**
     * The float getters return 0.0f for any measurement that was never set.
     */
    public float getWeight() {
        return weight;
    }

    public float getThickness() {
        return thickness;
    }

    public float getWidth() {
        return width;
    }

    public float getLength() {
        return length;
    }

    public float getScreensize() {
        return screensize;
    }

    public String getVideo_f() {
        return video_f;
    }

    public String getVideo_r() {
        return video_r;
    }

    public String getDualcamr() {
        return dualcamr;
    }

    public String getDualcamf() {
        return dualcamf;
    }

    public String getFcamera1() {
        return fcamera1;
    }

    public String getFcamera2() {
        return fcamera2;
    }

    public String getFcamera3() {
        return fcamera3;
    }

    public String getFcamera4() {
        return fcamera4;
    }

    public String getRcame() {
        return rcame;
    }

    public String getFcame() {
        return fcame;
    }



    public String getBenchmark() {
        return benchmark;
    }

    public String getSummery() {
        return summery;
    }

    public String getModels() {
        return models;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOther_sensors() {
        return other_sensors;
    }

    public String getHeadphone_jack() {
        return headphone_jack;
    }

    public String getSoc_memory() {
        return soc_memory;
    }

    public String getSoc_isa() {
        return soc_isa;
    }

    public String getSoc_gpufrq() {
        return soc_gpufrq;
    }

    public String getSoc_gpu() {
        return soc_gpu;
    }

    public String getSoc_cpu3() {
        return soc_cpu3;
    }

    public String getSoc_cpu2() {
        return soc_cpu2;
    }

    public String getSoc_cpu1() {
        return soc_cpu1;
    }

    public String getSoc_fab() {
        return soc_fab;
    }

    public String getSoc_model() {
        return soc_model;
    }

    /**
     * Returns null until setSoc runs; it has no link to cpuinfo or getCpuinfo.
     */
    public String getSoc() {
        return soc;
    }

    public String getGlass() {
        return glass;
    }

    /**
     * On an instance from the four-argument constructor this is the Build SoC maker and model on
     * API 31 and above and null below, unless setCpuinfo has since replaced it.
     */
    public String getCpuinfo() {
        return cpuinfo;
    }

    public String getProtection() {
        return protection;
    }

    public String getMemory() {
        return memory;
    }

    public String getSpecial_features() {
        return special_features;
    }

    public String getBox_contents() {
        return box_contents;
    }

    public String getCamfront() {
        return camfront;
    }

    public String getCamfrontinfo() {
        return camfrontinfo;
    }

    public String getCamrear() {
        return camrear;
    }

    public String getCamrearinfo() {
        return camrearinfo;
    }
    public String getCamera4() {
        return camera4;
    }

    public String getCamera3() {
        return camera3;
    }

    public String getCamera5() {
        return camera5;
    }

    public String getCamera2() {
        return camera2;
    }

    public String getCamera1() {
        return camera1;
    }

    public String getCamera1_version() {
        return camera1_version;
    }

    public String getWifi() {
        return wifi;
    }

    public String getFm() {
        return fm;
    }

    public String getUsb() {
        return usb;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public String getNavigation() {
        return navigation;
    }

    public String getAdapter() {
        return adapter;
    }

    public String getAudio() {
        return audio;
    }

    public String getNet_other() {
        return net_other;
    }

    public String getNetwork_bands() {
        return network_bands;
    }

    public String getNetwork() {
        return network;
    }

    public String getMemorytechnology() {
        return memorytechnology;
    }

    public String getMemory_type() {
        return memory_type;
    }

    public String getMemory_card() {
        return memory_card;
    }

    public String getJavaheap() {
        return javaheap;
    }

    public String getGpu() {
        return gpu;
    }

    public String getCpu() {
        return cpu;
    }

    public String getInstructionset() {
        return instructionset;
    }

    public String getDensity() {
        return density;
    }

    public String getScreenresolution() {
        return screenresolution;
    }

    /**
     * Returns the boxed flag as is, including null; assigning the result to a boolean throws
     * NullPointerException for a flag nobody set.
     */
    public Boolean getSensor_pressure() {
        return sensor_pressure;
    }

    public Boolean getSensor_stepdetector() {
        return sensor_stepdetector;
    }

    public Boolean getSensor_orientation() {
        return sensor_orientation;
    }

    public Boolean getSensor_humidity() {
        return sensor_humidity;
    }

    public Boolean getSensor_temperature() {
        return sensor_temperature;
    }

    public Boolean getSensor_gamerotation() {
        return sensor_gamerotation;
    }

    public Boolean getSensor_rotation() {
        return sensor_rotation;
    }

    public Boolean getSensor_gravity() {
        return sensor_gravity;
    }

    public Boolean getSensor_gyroscope() {
        return sensor_gyroscope;
    }

    public Boolean getSensor_light() {
        return sensor_light;
    }

    public Boolean getSensor_magnetic() {
        return sensor_magnetic;
    }

    public Boolean getSensor_proximity() {
        return sensor_proximity;
    }

    public Boolean getSensor_acceleration() {
        return sensor_acceleration;
    }

    public String getHardware() {
        return hardware;
    }

    public String getBoard() {
        return board;
    }

    /**
     * The value is text with the day first, so sorting it as a string does not sort by time: a
     * value for day 01 of a later year sorts before day 02 of an earlier year.
     */
    public String getOsbuildtime() {
        return osbuildtime;
    }

    public String getFab() {
        return fab;
    }

    public String getProduct() {
        return product;
    }

    /**
     * 0 on an instance from the no-argument constructor until setCore runs.
     */
    public int getCore() {
        return core;
    }

    public String getApi() {
        return api;
    }

    /**
     * The release read from Build by the four-argument constructor, unless setOsversion replaced
     * it.
     */
    public String getOsversion() {
        return osversion;
    }

    /**
     * The Build fingerprint from the four-argument constructor, unless setOsbuild replaced it.
     */
    public String getOsbuild() {
        return osbuild;
    }

    public String getRam() {
        return ram;
    }

    public String getInternal() {
        return internal;
    }

    public String getModelname() {
        return modelname;
    }

    public String getBrand() {
        return brand;
    }


    public String getDisplay_type() {
        return display_type;
    }

    public String getDisplay_features() {
        return display_features;
    }

    public String getCamf1_mp() {
        return camf1_mp;
    }

    public String getCamf2_mp() {
        return camf2_mp;
    }

    public String getCamr1_mp() {
        return camr1_mp;
    }



    public String getCamr2_mp() {
        return camr2_mp;
    }

    public String getCamr3_mp() {
        return camr3_mp;
    }

    public String getCamr4_mp() {
        return camr4_mp;
    }

    public String getFeaturelist() {
        return featurelist;
    }

    public String getBattery_qc() {
        return battery_qc;
    }

    public String getBattery_other() {
        return battery_other;
    }

    public String getBattery_system() {
        return battery_system;
    }

    public String getBattery_tech() {
        return battery_tech;
    }
    public String getOIS_effects() {
        return OIS_effects;
    }

    public String getOIS() {
        return OIS;
    }

    /**
     * First of the six per-camera getter groups; every getter in these groups returns its field
     * unchanged, or null when it was never set.
     */
    public String getCamf1_resolution() {
        return camf1_resolution;
    }

    public String getCamf1_sensitivityrange() {
        return camf1_sensitivityrange;
    }

    public String getCamf1_sensorsize() {
        return camf1_sensorsize;
    }

    public String getCamf1_pixelsize() {
        return camf1_pixelsize;
    }

    public String getCamf1_digitalzoom() {
        return camf1_digitalzoom;
    }

    public String getCamf1_exposertime() {
        return camf1_exposertime;
    }

    public String getCamf1_aperature() {
        return camf1_aperature;
    }

    public String getCamf1_focalleangth() {
        return camf1_focalleangth;
    }

    public String getCamf1_flash() {
        return camf1_flash;
    }

    public String getCamf1_hyperfocaldistance() {
        return camf1_hyperfocaldistance;
    }

    public String getCamf1_ois() {
        return camf1_ois;
    }

    public String getCamf1_facedetection() {
        return camf1_facedetection;
    }

    public String getCamf1_Eis() {
        return camf1_Eis;
    }

    public String getCamf1_maxfacecount() {
        return camf1_maxfacecount;
    }

    public String getCamf1_version() {
        return camf1_version;
    }

    /**
     * The second front slot has the same fifteen getters as camf1, in the same order.
     */
    public String getCamf2_resolution() {
        return camf2_resolution;
    }

    public String getCamf2_sensitivityrange() {
        return camf2_sensitivityrange;
    }

    public String getCamf2_sensorsize() {
        return camf2_sensorsize;
    }

    public String getCamf2_pixelsize() {
        return camf2_pixelsize;
    }

    public String getCamf2_digitalzoom() {
        return camf2_digitalzoom;
    }

    public String getCamf2_exposertime() {
        return camf2_exposertime;
    }

    public String getCamf2_aperature() {
        return camf2_aperature;
    }

    public String getCamf2_focalleangth() {
        return camf2_focalleangth;
    }

    public String getCamf2_flash() {
        return camf2_flash;
    }

    public String getCamf2_hyperfocaldistance() {
        return camf2_hyperfocaldistance;
    }

    public String getCamf2_ois() {
        return camf2_ois;
    }

    public String getCamf2_facedetection() {
        return camf2_facedetection;
    }

    public String getCamf2_Eis() {
        return camf2_Eis;
    }

    public String getCamf2_maxfacecount() {
        return camf2_maxfacecount;
    }

    public String getCamf2_version() {
        return camf2_version;
    }

    /**
     * Rear slots camr1 to camr4 follow, each with the same fifteen getters.
     */
    public String getCamr1_resolution() {
        return camr1_resolution;
    }

    public String getCamr1_sensitivityrange() {
        return camr1_sensitivityrange;
    }

    public String getCamr1_sensorsize() {
        return camr1_sensorsize;
    }

    public String getCamr1_pixelsize() {
        return camr1_pixelsize;
    }

    public String getCamr1_digitalzoom() {
        return camr1_digitalzoom;
    }

    public String getCamr1_exposertime() {
        return camr1_exposertime;
    }

    public String getCamr1_aperature() {
        return camr1_aperature;
    }

    public String getCamr1_focalleangth() {
        return camr1_focalleangth;
    }

    public String getCamr1_flash() {
        return camr1_flash;
    }

    public String getCamr1_hyperfocaldistance() {
        return camr1_hyperfocaldistance;
    }

    public String getCamr1_ois() {
        return camr1_ois;
    }

    public String getCamr1_facedetection() {
        return camr1_facedetection;
    }

    public String getCamr1_Eis() {
        return camr1_Eis;
    }

    public String getCamr1_maxfacecount() {
        return camr1_maxfacecount;
    }

    public String getCamr1_version() {
        return camr1_version;
    }

    /**
     * camr2 getters mirror camr1 field for field.
     */
    public String getCamr2_resolution() {
        return camr2_resolution;
    }

    public String getCamr2_sensitivityrange() {
        return camr2_sensitivityrange;
    }

    public String getCamr2_sensorsize() {
        return camr2_sensorsize;
    }

    public String getCamr2_pixelsize() {
        return camr2_pixelsize;
    }

    public String getCamr2_digitalzoom() {
        return camr2_digitalzoom;
    }

    public String getCamr2_exposertime() {
        return camr2_exposertime;
    }

    public String getCamr2_aperature() {
        return camr2_aperature;
    }

    public String getCamr2_focalleangth() {
        return camr2_focalleangth;
    }

    public String getCamr2_flash() {
        return camr2_flash;
    }

    public String getCamr2_hyperfocaldistance() {
        return camr2_hyperfocaldistance;
    }

    public String getCamr2_ois() {
        return camr2_ois;
    }

    public String getCamr2_facedetection() {
        return camr2_facedetection;
    }

    public String getCamr2_Eis() {
        return camr2_Eis;
    }

    public String getCamr2_maxfacecount() {
        return camr2_maxfacecount;
    }

    public String getCamr2_version() {
        return camr2_version;
    }

    /**
     * camr3 getters mirror camr1 field for field.
     */
    public String getCamr3_resolution() {
        return camr3_resolution;
    }

    public String getCamr3_sensitivityrange() {
        return camr3_sensitivityrange;
    }

    public String getCamr3_sensorsize() {
        return camr3_sensorsize;
    }

    public String getCamr3_pixelsize() {
        return camr3_pixelsize;
    }

    public String getCamr3_digitalzoom() {
        return camr3_digitalzoom;
    }

    public String getCamr3_exposertime() {
        return camr3_exposertime;
    }

    public String getCamr3_aperature() {
        return camr3_aperature;
    }

    public String getCamr3_focalleangth() {
        return camr3_focalleangth;
    }

    public String getCamr3_flash() {
        return camr3_flash;
    }

    public String getCamr3_hyperfocaldistance() {
        return camr3_hyperfocaldistance;
    }

    public String getCamr3_ois() {
        return camr3_ois;
    }

    public String getCamr3_facedetection() {
        return camr3_facedetection;
    }

    public String getCamr3_Eis() {
        return camr3_Eis;
    }

    public String getCamr3_maxfacecount() {
        return camr3_maxfacecount;
    }

    public String getCamr3_version() {
        return camr3_version;
    }

    /**
     * camr4 getters are the last per-camera group.
     */
    public String getCamr4_resolution() {
        return camr4_resolution;
    }

    public String getCamr4_sensitivityrange() {
        return camr4_sensitivityrange;
    }

    public String getCamr4_sensorsize() {
        return camr4_sensorsize;
    }

    public String getCamr4_pixelsize() {
        return camr4_pixelsize;
    }

    public String getCamr4_digitalzoom() {
        return camr4_digitalzoom;
    }

    public String getCamr4_exposertime() {
        return camr4_exposertime;
    }

    public String getCamr4_aperature() {
        return camr4_aperature;
    }

    public String getCamr4_focalleangth() {
        return camr4_focalleangth;
    }

    public String getCamr4_flash() {
        return camr4_flash;
    }

    public String getCamr4_hyperfocaldistance() {
        return camr4_hyperfocaldistance;
    }

    public String getCamr4_ois() {
        return camr4_ois;
    }

    public String getCamr4_facedetection() {
        return camr4_facedetection;
    }

    public String getCamr4_Eis() {
        return camr4_Eis;
    }

    public String getCamr4_maxfacecount() {
        return camr4_maxfacecount;
    }

    public String getCamr4_version() {
        return camr4_version;
    }

    //setters
    public void setManufacturer(String manufacturer) {
        // Each setter assigns its argument directly, with no null check, trimming or validation;
        // passing null clears the field.
        this.manufacturer = manufacturer;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public void setBenchmark(String benchmark) {
        this.benchmark = benchmark;
    }

    public void setHeadphone_jack(String headphone_jack) {
        this.headphone_jack = headphone_jack;
    }

    public void setOther_sensors(String other_sensors) {
        this.other_sensors = other_sensors;
    }

    public void setSoc_memory(String soc_memory) {
        this.soc_memory = soc_memory;
    }

    public void setSoc_isa(String soc_isa) {
        this.soc_isa = soc_isa;
    }

    public void setSoc_gpufrq(String soc_gpufrq) {
        this.soc_gpufrq = soc_gpufrq;
    }

    public void setSoc_gpu(String soc_gpu) {
        this.soc_gpu = soc_gpu;
    }

    public void setSoc_cpu3(String soc_cpu3) {
        this.soc_cpu3 = soc_cpu3;
    }

    public void setSoc_cpu2(String soc_cpu2) {
        this.soc_cpu2 = soc_cpu2;
    }

    public void setSoc_cpu1(String soc_cpu1) {
        this.soc_cpu1 = soc_cpu1;
    }

    public void setSoc_fab(String soc_fab) {
        this.soc_fab = soc_fab;
    }

    public void setSoc_model(String soc_model) {
        this.soc_model = soc_model;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setGlass(String glass) {
        this.glass = glass;
    }

    /**
     * Replaces any value the four-argument constructor read from Build.
     */
    public void setCpuinfo(String cpuinfo) {
        this.cpuinfo = cpuinfo;
    }

    public void setProtection(String protection) {
        this.protection = protection;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setSpecial_features(String special_features) {
        this.special_features = special_features;
    }

    public void setFeaturelist(String featurelist) {
        this.featurelist = featurelist;
    }

    public void setOIS(String OIS) {
        this.OIS = OIS;
    }

    public void setOIS_effects(String OIS_effects) {
        this.OIS_effects = OIS_effects;
    }

    public void setBox_contents(String box_contents) {
        this.box_contents = box_contents;
    }

    public void setCam_r_features(String cam_r_features) {
        this.cam_r_features = cam_r_features;
    }

    public void setCam_f_features(String cam_f_features) {
        this.cam_f_features = cam_f_features;
    }

    public void setVideo_f_features(String video_f_features) {
        this.video_f_features = video_f_features;
    }

    public void setVideo_r_features(String video_r_features) {
        this.video_r_features = video_r_features;
    }

    /**
     * Takes a primitive long, so null cannot be stored here; 0 is the value an untouched instance
     * holds.
     */
    public void setUsres(long usres) {
        this.usres = usres;
    }

    public void setEresolutionx(String eresolutionx) {
        this.eresolutionx = eresolutionx;
    }

    public void setEresolutiony(String eresolutiony) {
        this.eresolutiony = eresolutiony;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setSar_level(String sar_level) {
        this.sar_level = sar_level;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * The float setters accept any float, including negatives and NaN, since no range is checked.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setScreensize(float screensize) {
        this.screensize = screensize;
    }

    public void setVideo_f(String video_f) {
        this.video_f = video_f;
    }

    public void setVideo_r(String video_r) {
        this.video_r = video_r;
    }

    public void setDualcamr(String dualcamr) {
        this.dualcamr = dualcamr;
    }

    public void setDualcamf(String dualcamf) {
        this.dualcamf = dualcamf;
    }

    public void setFcamera1(String fcamera1) {
        this.fcamera1 = fcamera1;
    }

    public void setFcamera2(String fcamera2) {
        this.fcamera2 = fcamera2;
    }

    public void setFcamera3(String fcamera3) {
        this.fcamera3 = fcamera3;
    }

    public void setFcamera4(String fcamera4) {
        this.fcamera4 = fcamera4;
    }

    public void setRcame(String rcame) {
        this.rcame = rcame;
    }

    public void setFcame(String fcame) {
        this.fcame = fcame;
    }

    /**
     * The setters are not listed in field order, so camr3_version appears here, away from the
     * other camr3 setters further down; search by name when editing.
     */
    public void setCamr3_version(String camr3_version) {
        this.camr3_version = camr3_version;
    }

    public void setCamr4_resolution(String camr4_resolution) {
        this.camr4_resolution = camr4_resolution;
    }

    public void setCamr4_sensitivityrange(String camr4_sensitivityrange) {
        this.camr4_sensitivityrange = camr4_sensitivityrange;
    }

    public void setCamr4_sensorsize(String camr4_sensorsize) {
        this.camr4_sensorsize = camr4_sensorsize;
    }

    public void setCamr4_pixelsize(String camr4_pixelsize) {
        this.camr4_pixelsize = camr4_pixelsize;
    }

    public void setCamr4_digitalzoom(String camr4_digitalzoom) {
        this.camr4_digitalzoom = camr4_digitalzoom;
    }

    public void setCamr4_exposertime(String camr4_exposertime) {
        this.camr4_exposertime = camr4_exposertime;
    }

    public void setCamr4_aperature(String camr4_aperature) {
        this.camr4_aperature = camr4_aperature;
    }

    public void setCamr4_focalleangth(String camr4_focalleangth) {
        this.camr4_focalleangth = camr4_focalleangth;
    }

    public void setCamr4_flash(String camr4_flash) {
        this.camr4_flash = camr4_flash;
    }

    public void setCamr4_hyperfocaldistance(String camr4_hyperfocaldistance) {
        this.camr4_hyperfocaldistance = camr4_hyperfocaldistance;
    }

    public void setCamr4_ois(String camr4_ois) {
        this.camr4_ois = camr4_ois;
    }

    public void setCamr4_facedetection(String camr4_facedetection) {
        this.camr4_facedetection = camr4_facedetection;
    }

    public void setCamr4_Eis(String camr4_Eis) {
        this.camr4_Eis = camr4_Eis;
    }

    public void setCamr4_maxfacecount(String camr4_maxfacecount) {
        this.camr4_maxfacecount = camr4_maxfacecount;
    }

    public void setCamr4_version(String camr4_version) {
        this.camr4_version = camr4_version;
    }



    /**
     * Stored as text exactly as passed; nothing parses it into a number.
     */
    public void setCamf1_mp(String camf1_mp) {
        this.camf1_mp = camf1_mp;
    }



    public void setCamf2_mp(String camf2_mp) {
        this.camf2_mp = camf2_mp;
    }



    public void setCamr1_mp(String camr1_mp) {
        this.camr1_mp = camr1_mp;
    }



    public void setCamr2_mp(String camr2_mp) {
        this.camr2_mp = camr2_mp;
    }



    public void setCamr3_mp(String camr3_mp) {
        this.camr3_mp = camr3_mp;
    }



    public void setCamr4_mp(String camr4_mp) {
        this.camr4_mp = camr4_mp;
    }



    /**
     * camrear and camrearinfo are set independently; neither setter touches the other field.
     */
    public void setCamrear(String camrear) {
        this.camrear = camrear;
    }

    public void setCamrearinfo(String camrearinfo) {
        this.camrearinfo = camrearinfo;
    }
    /**
     * The front summary pair works like the rear one: two independent fields, each with its own
     * setter.
     */
    public void setCamfrontinfo(String camfrontinfo) {
        this.camfrontinfo = camfrontinfo;
    }

    public void setCamfront(String camfront) {
        this.camfront = camfront;
    }

    public void setCamera4(String camera4) {
        this.camera4 = camera4;
    }

    public void setCamera3(String camera3) {
        this.camera3 = camera3;
    }

    public void setCamera5(String camera5) {
        this.camera5 = camera5;
    }

    public void setCamera2(String camera2) {
        this.camera2 = camera2;
    }

    public void setCamera1(String camera1) {
        this.camera1 = camera1;
    }

    public void setCamera1_version(String camera1_version) {
        this.camera1_version = camera1_version;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public void setUsb(String usb) {
        this.usb = usb;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setNet_other(String net_other) {
        this.net_other = net_other;
    }

    public void setNetwork_bands(String network_bands) {
        this.network_bands = network_bands;
    }

    /**
     * Replaces the explicit null the field starts with.
     */
    public void setNetwork(String network) {
        this.network = network;
    }

    public void setMemorytechnology(String memorytechnology) {
        this.memorytechnology = memorytechnology;
    }

    /**
     * Replaces the explicit null the field starts with; memory_card and memorytechnology are set
     * separately.
     */
    public void setMemory_type(String memory_type) {
        this.memory_type = memory_type;
    }

    public void setMemory_card(String memory_card) {
        this.memory_card = memory_card;
    }

    public void setJavaheap(String javaheap) {
        this.javaheap = javaheap;
    }

    public void setGpu(String gpu) {
        this.gpu = gpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setInstructionset(String instructionset) {
        this.instructionset = instructionset;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setScreenresolution(String screenresolution) {
        this.screenresolution = screenresolution;
    }

    /**
     * The one-argument Boolean setters are the only way to store false or put a flag back to null;
     * the no-argument overloads further down can store only true.
     */
    public void setSensor_pressure(Boolean sensor_pressure) {
        this.sensor_pressure = sensor_pressure;
    }

    public void setSensor_stepdetector(Boolean sensor_stepdetector) {
        this.sensor_stepdetector = sensor_stepdetector;
    }

    public void setSensor_orientation(Boolean sensor_orientation) {
        this.sensor_orientation = sensor_orientation;
    }

    public void setSensor_humidity(Boolean sensor_humidity) {
        this.sensor_humidity = sensor_humidity;
    }

    public void setSensor_temperature(Boolean sensor_temperature) {
        this.sensor_temperature = sensor_temperature;
    }

    public void setSensor_gamerotation(Boolean sensor_gamerotation) {
        this.sensor_gamerotation = sensor_gamerotation;
    }

    public void setSensor_rotation(Boolean sensor_rotation) {
        this.sensor_rotation = sensor_rotation;
    }

    public void setSensor_gravity(Boolean sensor_gravity) {
        this.sensor_gravity = sensor_gravity;
    }

    public void setSensor_gyroscope(Boolean sensor_gyroscope) {
        this.sensor_gyroscope = sensor_gyroscope;
    }

    public void setSensor_light(Boolean sensor_light) {
        this.sensor_light = sensor_light;
    }

    public void setSensor_magnetic(Boolean sensor_magnetic) {
        this.sensor_magnetic = sensor_magnetic;
    }

    public void setSensor_proximity(Boolean sensor_proximity) {
        this.sensor_proximity = sensor_proximity;
    }

    public void setSensor_acceleration(Boolean sensor_acceleration) {
        this.sensor_acceleration = sensor_acceleration;
    }

    /**
     * product, hardware and board are never read from Build here; they change only through these
     * setters.
     */
    public void setProduct(String product) {
        this.product = product;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    /**
     * Replaces the text getdate() produced, and the new value is not checked against the
     * dd-MM-yyyy HH:mm:ss shape.
     */
    public void setOsbuildtime(String osbuildtime) {
        this.osbuildtime = osbuildtime;
    }

    /**
     * Replaces the explicit initial null.
     */
    public void setFab(String fab) {
        this.fab = fab;
    }

    /**
     * models and model are stored separately, so setting one leaves the other unchanged.
     */
    public void setModels(String models) {
        this.models = models;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * camf1 setters start here; each group of fifteen matches the fields declared for its slot.
     */
    public void setCamf1_resolution(String camf1_resolution) {
        this.camf1_resolution = camf1_resolution;
    }

    public void setCamf1_sensitivityrange(String camf1_sensitivityrange) {
        this.camf1_sensitivityrange = camf1_sensitivityrange;
    }

    public void setCamf1_sensorsize(String camf1_sensorsize) {
        this.camf1_sensorsize = camf1_sensorsize;
    }

    public void setCamf1_pixelsize(String camf1_pixelsize) {
        this.camf1_pixelsize = camf1_pixelsize;
    }

    public void setCamf1_digitalzoom(String camf1_digitalzoom) {
        this.camf1_digitalzoom = camf1_digitalzoom;
    }

    public void setCamf1_exposertime(String camf1_exposertime) {
        this.camf1_exposertime = camf1_exposertime;
    }

    public void setCamf1_aperature(String camf1_aperature) {
        this.camf1_aperature = camf1_aperature;
    }

    public void setCamf1_focalleangth(String camf1_focalleangth) {
        this.camf1_focalleangth = camf1_focalleangth;
    }

    public void setCamf1_flash(String camf1_flash) {
        this.camf1_flash = camf1_flash;
    }

    public void setCamf1_hyperfocaldistance(String camf1_hyperfocaldistance) {
        this.camf1_hyperfocaldistance = camf1_hyperfocaldistance;
    }

    public void setCamf1_ois(String camf1_ois) {
        this.camf1_ois = camf1_ois;
    }

    public void setCamf1_facedetection(String camf1_facedetection) {
        this.camf1_facedetection = camf1_facedetection;
    }

    public void setCamf1_Eis(String camf1_Eis) {
        this.camf1_Eis = camf1_Eis;
    }

    public void setCamf1_maxfacecount(String camf1_maxfacecount) {
        this.camf1_maxfacecount = camf1_maxfacecount;
    }

    public void setCamf1_version(String camf1_version) {
        this.camf1_version = camf1_version;
    }

    /**
     * camf2 setters, one per camf2 field.
     */
    public void setCamf2_resolution(String camf2_resolution) {
        this.camf2_resolution = camf2_resolution;
    }

    public void setCamf2_sensitivityrange(String camf2_sensitivityrange) {
        this.camf2_sensitivityrange = camf2_sensitivityrange;
    }

    public void setCamf2_sensorsize(String camf2_sensorsize) {
        this.camf2_sensorsize = camf2_sensorsize;
    }

    public void setCamf2_pixelsize(String camf2_pixelsize) {
        this.camf2_pixelsize = camf2_pixelsize;
    }

    public void setCamf2_digitalzoom(String camf2_digitalzoom) {
        this.camf2_digitalzoom = camf2_digitalzoom;
    }

    public void setCamf2_exposertime(String camf2_exposertime) {
        this.camf2_exposertime = camf2_exposertime;
    }

    public void setCamf2_aperature(String camf2_aperature) {
        this.camf2_aperature = camf2_aperature;
    }

    public void setCamf2_focalleangth(String camf2_focalleangth) {
        this.camf2_focalleangth = camf2_focalleangth;
    }

    public void setCamf2_flash(String camf2_flash) {
        this.camf2_flash = camf2_flash;
    }

    public void setCamf2_hyperfocaldistance(String camf2_hyperfocaldistance) {
        this.camf2_hyperfocaldistance = camf2_hyperfocaldistance;
    }

    public void setCamf2_ois(String camf2_ois) {
        this.camf2_ois = camf2_ois;
    }

    public void setCamf2_facedetection(String camf2_facedetection) {
        this.camf2_facedetection = camf2_facedetection;
    }

    public void setCamf2_Eis(String camf2_Eis) {
        this.camf2_Eis = camf2_Eis;
    }

    public void setCamf2_maxfacecount(String camf2_maxfacecount) {
        this.camf2_maxfacecount = camf2_maxfacecount;
    }

    public void setCamf2_version(String camf2_version) {
        this.camf2_version = camf2_version;
    }

    /**
     * camr1 setters, one per camr1 field.
     */
    public void setCamr1_resolution(String camr1_resolution) {
        this.camr1_resolution = camr1_resolution;
    }

    public void setCamr1_sensitivityrange(String camr1_sensitivityrange) {
        this.camr1_sensitivityrange = camr1_sensitivityrange;
    }

    public void setCamr1_sensorsize(String camr1_sensorsize) {
        this.camr1_sensorsize = camr1_sensorsize;
    }

    public void setCamr1_pixelsize(String camr1_pixelsize) {
        this.camr1_pixelsize = camr1_pixelsize;
    }

    public void setCamr1_digitalzoom(String camr1_digitalzoom) {
        this.camr1_digitalzoom = camr1_digitalzoom;
    }

    public void setCamr1_exposertime(String camr1_exposertime) {
        this.camr1_exposertime = camr1_exposertime;
    }

    public void setCamr1_aperature(String camr1_aperature) {
        this.camr1_aperature = camr1_aperature;
    }

    public void setCamr1_focalleangth(String camr1_focalleangth) {
        this.camr1_focalleangth = camr1_focalleangth;
    }

    public void setCamr1_flash(String camr1_flash) {
        this.camr1_flash = camr1_flash;
    }

    public void setCamr1_hyperfocaldistance(String camr1_hyperfocaldistance) {
        this.camr1_hyperfocaldistance = camr1_hyperfocaldistance;
    }

    public void setCamr1_ois(String camr1_ois) {
        this.camr1_ois = camr1_ois;
    }

    public void setCamr1_facedetection(String camr1_facedetection) {
        this.camr1_facedetection = camr1_facedetection;
    }

    public void setCamr1_Eis(String camr1_Eis) {
        this.camr1_Eis = camr1_Eis;
    }

    public void setCamr1_maxfacecount(String camr1_maxfacecount) {
        this.camr1_maxfacecount = camr1_maxfacecount;
    }

    public void setCamr1_version(String camr1_version) {
        this.camr1_version = camr1_version;
    }

    /**
     * camr2 setters, one per camr2 field.
     */
    public void setCamr2_resolution(String camr2_resolution) {
        this.camr2_resolution = camr2_resolution;
    }

    public void setCamr2_sensitivityrange(String camr2_sensitivityrange) {
        this.camr2_sensitivityrange = camr2_sensitivityrange;
    }

    public void setCamr2_sensorsize(String camr2_sensorsize) {
        this.camr2_sensorsize = camr2_sensorsize;
    }

    public void setCamr2_pixelsize(String camr2_pixelsize) {
        this.camr2_pixelsize = camr2_pixelsize;
    }

    public void setCamr2_digitalzoom(String camr2_digitalzoom) {
        this.camr2_digitalzoom = camr2_digitalzoom;
    }

    public void setCamr2_exposertime(String camr2_exposertime) {
        this.camr2_exposertime = camr2_exposertime;
    }

    public void setCamr2_aperature(String camr2_aperature) {
        this.camr2_aperature = camr2_aperature;
    }

    public void setCamr2_focalleangth(String camr2_focalleangth) {
        this.camr2_focalleangth = camr2_focalleangth;
    }

    public void setCamr2_flash(String camr2_flash) {
        this.camr2_flash = camr2_flash;
    }

    public void setCamr2_hyperfocaldistance(String camr2_hyperfocaldistance) {
        this.camr2_hyperfocaldistance = camr2_hyperfocaldistance;
    }

    public void setCamr2_ois(String camr2_ois) {
        this.camr2_ois = camr2_ois;
    }

    public void setCamr2_facedetection(String camr2_facedetection) {
        this.camr2_facedetection = camr2_facedetection;
    }

    public void setCamr2_Eis(String camr2_Eis) {
        this.camr2_Eis = camr2_Eis;
    }

    public void setCamr2_maxfacecount(String camr2_maxfacecount) {
        this.camr2_maxfacecount = camr2_maxfacecount;
    }

    public void setCamr2_version(String camr2_version) {
        this.camr2_version = camr2_version;
    }

    /**
     * camr3 setters except version, which appears earlier in the class.
     */
    public void setCamr3_resolution(String camr3_resolution) {
        this.camr3_resolution = camr3_resolution;
    }

    public void setCamr3_sensitivityrange(String camr3_sensitivityrange) {
        this.camr3_sensitivityrange = camr3_sensitivityrange;
    }

    public void setCamr3_sensorsize(String camr3_sensorsize) {
        this.camr3_sensorsize = camr3_sensorsize;
    }

    public void setCamr3_pixelsize(String camr3_pixelsize) {
        this.camr3_pixelsize = camr3_pixelsize;
    }

    public void setCamr3_digitalzoom(String camr3_digitalzoom) {
        this.camr3_digitalzoom = camr3_digitalzoom;
    }

    public void setCamr3_exposertime(String camr3_exposertime) {
        this.camr3_exposertime = camr3_exposertime;
    }

    public void setCamr3_aperature(String camr3_aperature) {
        this.camr3_aperature = camr3_aperature;
    }

    public void setCamr3_focalleangth(String camr3_focalleangth) {
        this.camr3_focalleangth = camr3_focalleangth;
    }

    public void setCamr3_flash(String camr3_flash) {
        this.camr3_flash = camr3_flash;
    }

    public void setCamr3_hyperfocaldistance(String camr3_hyperfocaldistance) {
        this.camr3_hyperfocaldistance = camr3_hyperfocaldistance;
    }

    public void setCamr3_ois(String camr3_ois) {
        this.camr3_ois = camr3_ois;
    }

    public void setCamr3_facedetection(String camr3_facedetection) {
        this.camr3_facedetection = camr3_facedetection;
    }

    public void setCamr3_Eis(String camr3_Eis) {
        this.camr3_Eis = camr3_Eis;
    }

    public void setCamr3_maxfacecount(String camr3_maxfacecount) {
        this.camr3_maxfacecount = camr3_maxfacecount;
    }

    /**
     * Replaces the explicit initial null; display_features is set by its own setter.
     */
    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setDisplay_features(String display_features) {
        this.display_features = display_features;
    }

    /**
     * The battery setters are independent, so any subset may be filled.
     */
    public void setBattery_qc(String battery_qc) {
        this.battery_qc = battery_qc;
    }

    public void setBattery_other(String battery_other) {
        this.battery_other = battery_other;
    }

    public void setBattery_system(String battery_system) {
        this.battery_system = battery_system;
    }

    public void setBattery_tech(String battery_tech) {
        this.battery_tech = battery_tech;
    }


    /**
     * Overrides the release read from Build by the four-argument constructor.
     */
    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    /**
     * Zero or negative counts are stored as given, with no check.
     */
    public void setCore(int core) {
        this.core = core;
    }

    /**
     * The API value stays text, so numeric order is lost unless callers parse it.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    /**
     * Overrides the fingerprint read from Build by the four-argument constructor.
     */
    public void setOsbuild(String osbuild) {
        this.osbuild = osbuild;
    }

    // mark the sensor as present
    public void setSensor_acceleration() {
        // Autoboxing stores Boolean.TRUE. A repeat call changes nothing, and this overload never
        // clears a flag, so only the Boolean overload can reset it to false or null.
        this.sensor_acceleration = true;
    }

    /**
     * Same pattern as the one above: sets only this flag and leaves the others untouched.
     */
    public void setSensor_gravity() {
        this.sensor_gravity = true;
    }

    public void setSensor_gyroscope() {
        this.sensor_gyroscope = true;
    }

    /**
     * Once true, the flag stays true unless the Boolean overload changes it.
     */
    public void setSensor_temperature() {
        this.sensor_temperature = true;
    }

    public void setSensor_humidity() {
        this.sensor_humidity = true;
    }

    public void setSensor_stepdetector() {
        this.sensor_stepdetector = true;
    }

    /**
     * The orientation flag is independent of the rotation and game-rotation flags.
     */
    public void setSensor_orientation() {
        this.sensor_orientation = true;
    }

    public void setSensor_magnetic() {
        this.sensor_magnetic = true;
    }

    /**
     * Sets the flag to true whether it was null or false before.
     */
    public void setSensor_proximity() {
        this.sensor_proximity = true;
    }

    public void setSensor_light() {
        this.sensor_light = true;
    }

    /**
     * Does not touch sensor_gamerotation, which has its own field.
     */
    public void setSensor_rotation() {
        this.sensor_rotation = true;
    }

    /**
     * After this the fields hold exactly what setters stored, with nothing derived later.
     */
    public void setSensor_pressure() {
        this.sensor_pressure = true;
    }


}
