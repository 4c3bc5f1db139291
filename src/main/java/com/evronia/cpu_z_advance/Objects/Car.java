/*
 * Holds one car's specification as a flat record of text values, with one public String per
 * attribute and a get/set pair for each. Nothing is computed or checked. Each setter stores the
 * reference it is given, and each getter returns whatever was last stored. Because the class has
 * only the implicit no-argument constructor, any value not yet stored reads as null. The fields
 * are also public, so direct field access and the accessors are two routes to the same state. No
 * call order is required, and no field depends on another.
 */
package com.evronia.cpu_z_advance.Objects;

/**
 * Every property is a String, even those whose names suggest numbers, such as price, cylinders or
 * no_of_gears. Values therefore keep whatever format and units their text had, and no arithmetic,
 * unit conversion or range check happens inside the class. There is no equals, hashCode or
 * toString override. Two Car objects with identical field values are distinct under equals, and
 * printing one shows only the default Object text.
 */
public class Car {
    /**
     * One declaration gives every listed name the same public modifier and String type, and each
     * starts as null until assigned. Names keep their doubled and tripled underscores exactly.
     * Each accessor is get or set plus the field name with its first letter capitalised, so a
     * bean-style property name taken from a getter equals the field name. Keep that pairing when
     * adding or renaming a field. Nothing here is synchronized or volatile, so an object shared
     * between threads needs locking outside the class.
     */
    public String model,variant,name,price,wheels,anti_lock_braking_system__abs_,front_tyres,rear_tyres,
            spare_wheel,one_touch__down,rear_passenger_adjustable_seats,brake_assist__ba_,front_seat_pockets,
            warranty__years_,warranty__kilometres_,door_pockets,electronic_brake_force_distribution__ebd_,
            differential_lock,shift_indicator,exterior_door_handles,suspension_front,traction_control_system__tc_tcs_,
            chrome_finish_exhaust_pipe,suspension_rear,dual_stage_airbags,interior_door_handles,front_brake_type,
            one_touch___up,steering_adjustment,airbags,rear_brake_type,anti_glare_mirrors,steering_type,
            speed_sensing_door_lock,rain_sensing_wipers,driver_seat_adjustment,interior_colours,
            engine_immobilizer,rear_wiper,front_passenger_seat_adjustment,rear_defogger,seat_upholstery,
            rub___strips,automatic_head_lamps,outside_rear_view_mirrors__orvms_,vanity_mirrors_on_sun_visors,
    sport_mode,ventilated_seat_type,rear_armrest,power_windows,head_rests,
            middle_rear_head_rest,adjustable_orvm,average_speed,adjustable_head_rests,average_fuel_consumption,
            turn_indicators_on_orvm,distance_to_empty,third_row_seat_adjustment,instantaneous_consumption,
            driver_armrest_storage,driver_armrest,low_fuel_level_warning,rear_ac,cruise_control,
    split_third_row_seat,split_rear_seat,steering_mounted_controls,
            fuel_tank_capacity,folding_rear_seat,leather_wrapped_steering_wheel,
            head_unit_size,rear_passenger_seats,leather_wrapped_gear_knob,speakers,third_row_seats,
            third_row_cup_holders,
            storage_cup_holders,display_screen_for_rear_passengers,trip_meter,power_outlets,display,
            sunglass_holder,dvd_playback,gear_indicator,clock,gps_navigation_system,
    cd_player,exterior_sunroof___moonroof,am_fm_radio,cabin_boot_access,mp3_playback,adjustable_cluster_brightness,
            ipod_compatibility,internal_hard_drive,integrated__in_dash__music_system,cabin_lamps,bluetooth_compatibility,
            glove_box_lamp,air_conditioner,usb_compatibility,parking_sensors,heater,alternate_fuel,aux_compatibility,
            parking_assist,lights_on_vanity_mirrors,voice_command,rear_reading_lamp,
            driving_modes,
            cooled_glove_box,central_locking,
    instrument_cluster,dual_clutch,follow_me_home_headlamps,roof_mounted_antenna,
            cornering_headlights,child_safety_lock,fog_lamps,door_ajar_warning,drivetrain,headlamps,
            child_seat_anchor_points,tail_lamps,boot_lid_opener,headlight_off_and_lgnition_key_off_reminder,
            headlight_height_adjuster,daytime_running_lights,seat_belt_warning,body_coloured_bumpers,
            engine_start_stop_function,keyless_start__button_start,
    fuel_economy_city,engine_type,fuel_system,fuel_economy_highway,cylinders,
             displacement,valve_configuration,mileage__arai_,turbocharger_type,
             transmission_type,fuel_type,powerunit,turbocharger_supercharger,charging,valves_per_cylinder,
             electric_motor,no_of_gears,range,max_torque__nm_rpm_,bore__mm__x_stroke__mm_,battery_tech,max_power__bhp_rpm_,
             compression_ratio,battery_capacity,
    ground_clearance,width,capacity_doors,seating_capacity,minimum_turning_radius,
    wheelbase,bootspace,motor_power,height,length,colours,manual_shifting_for_automatic,kerb_weight,
    no_of_seating_rows,body_kit,
    adjustable_lumbar_support,android_auto,apple_carplay,door_blinds,electrically_adjustable_headrests,
            electronic_stability_program__esp_,four_wheel_drive,heads_up_display__hud_,hill_descent_control,
            hill_hold_control,interiors,limited_slip_differential__lsd_,lumbar_support,middle_rear_three_point_seatbelt,
            motor_torque,rear_window_blind,remote_engine_start,ride_height_adjustment,roof_rails,tachometer,
            tyre_pressure_monitoring_system__tpms_,ventilated_seats
    ;

    /**
     * Returns null until setBrand or a direct field write has stored a value; no fallback to model
     * or name is tried.
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Overwrites any earlier value, null included, and keeps the reference as passed, without
     * trimming or validation.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * This field is declared apart from the main list and after its own accessors. Field order in
     * Java has no effect on access, so it behaves exactly like the fields above: public, String
     * and initially null.
     */
    public String brand;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * variant is stored separately from model; nothing here checks that a variant belongs to the
     * model it is paired with.
     */
    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    /**
     * name is a field of its own, separate from brand, model and variant. Nothing here builds it
     * from those, so a caller wanting a combined label must join them itself and handle any that
     * are null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored text, not a number. Comparing these strings orders them character by
     * character, so "9" sorts after "10" because '9' is greater than '1'.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWheels() {
        return wheels;
    }

    public void setWheels(String wheels) {
        this.wheels = wheels;
    }

    /**
     * The accessor keeps the field's doubled and trailing underscores, so callers must spell the
     * name exactly as declared or the call will not compile.
     */
    public String getAnti_lock_braking_system__abs_() {
        return anti_lock_braking_system__abs_;
    }

    public void setAnti_lock_braking_system__abs_(String anti_lock_braking_system__abs_) {
        this.anti_lock_braking_system__abs_ = anti_lock_braking_system__abs_;
    }

    /**
     * Front and rear tyres are separate fields. Setting one never touches the other, so they may
     * differ or one may stay null.
     */
    public String getFront_tyres() {
        return front_tyres;
    }

    public void setFront_tyres(String front_tyres) {
        this.front_tyres = front_tyres;
    }

    public String getRear_tyres() {
        return rear_tyres;
    }

    public void setRear_tyres(String rear_tyres) {
        this.rear_tyres = rear_tyres;
    }

    public String getSpare_wheel() {
        return spare_wheel;
    }

    public void setSpare_wheel(String spare_wheel) {
        this.spare_wheel = spare_wheel;
    }

    /**
     * This name has two underscores in its middle, while one_touch___up has three. Each accessor
     * copies its own field's spelling, so code handling both must use the two differing names.
     */
    public String getOne_touch__down() {
        return one_touch__down;
    }

    public void setOne_touch__down(String one_touch__down) {
        this.one_touch__down = one_touch__down;
    }

    public String getRear_passenger_adjustable_seats() {
        return rear_passenger_adjustable_seats;
    }

    public void setRear_passenger_adjustable_seats(String rear_passenger_adjustable_seats) {
        this.rear_passenger_adjustable_seats = rear_passenger_adjustable_seats;
    }

    public String getBrake_assist__ba_() {
        return brake_assist__ba_;
    }

    public void setBrake_assist__ba_(String brake_assist__ba_) {
        this.brake_assist__ba_ = brake_assist__ba_;
    }

    public String getFront_seat_pockets() {
        return front_seat_pockets;
    }

    public void setFront_seat_pockets(String front_seat_pockets) {
        this.front_seat_pockets = front_seat_pockets;
    }

    /**
     * Warranty years and warranty kilometres are independent fields with no link enforced. Either
     * can be set while the other remains null.
     */
    public String getWarranty__years_() {
        return warranty__years_;
    }

    public void setWarranty__years_(String warranty__years_) {
        this.warranty__years_ = warranty__years_;
    }

    public String getWarranty__kilometres_() {
        return warranty__kilometres_;
    }

    public void setWarranty__kilometres_(String warranty__kilometres_) {
        this.warranty__kilometres_ = warranty__kilometres_;
    }

    public String getDoor_pockets() {
        return door_pockets;
    }

    public void setDoor_pockets(String door_pockets) {
        this.door_pockets = door_pockets;
    }

    public String getElectronic_brake_force_distribution__ebd_() {
        return electronic_brake_force_distribution__ebd_;
    }

    public void setElectronic_brake_force_distribution__ebd_(String electronic_brake_force_distribution__ebd_) {
        this.electronic_brake_force_distribution__ebd_ = electronic_brake_force_distribution__ebd_;
    }

    /**
     * Like every setter here, this stores the reference without checking it, so any text, an empty
     * string or null is accepted.
     */
    public String getDifferential_lock() {
        return differential_lock;
    }

    public void setDifferential_lock(String differential_lock) {
        this.differential_lock = differential_lock;
    }

    public String getShift_indicator() {
        return shift_indicator;
    }

    public void setShift_indicator(String shift_indicator) {
        this.shift_indicator = shift_indicator;
    }

    public String getExterior_door_handles() {
        return exterior_door_handles;
    }

    public void setExterior_door_handles(String exterior_door_handles) {
        this.exterior_door_handles = exterior_door_handles;
    }

    /**
     * Front and rear suspension are stored independently; nothing here copies one into the other
     * when only one is set.
     */
    public String getSuspension_front() {
        return suspension_front;
    }

    public void setSuspension_front(String suspension_front) {
        this.suspension_front = suspension_front;
    }

    public String getTraction_control_system__tc_tcs_() {
        return traction_control_system__tc_tcs_;
    }

    public void setTraction_control_system__tc_tcs_(String traction_control_system__tc_tcs_) {
        this.traction_control_system__tc_tcs_ = traction_control_system__tc_tcs_;
    }

    public String getChrome_finish_exhaust_pipe() {
        return chrome_finish_exhaust_pipe;
    }

    public void setChrome_finish_exhaust_pipe(String chrome_finish_exhaust_pipe) {
        this.chrome_finish_exhaust_pipe = chrome_finish_exhaust_pipe;
    }

    public String getSuspension_rear() {
        return suspension_rear;
    }

    public void setSuspension_rear(String suspension_rear) {
        this.suspension_rear = suspension_rear;
    }

    /**
     * dual_stage_airbags and airbags are separate fields; setting one neither derives nor updates
     * the other.
     */
    public String getDual_stage_airbags() {
        return dual_stage_airbags;
    }

    public void setDual_stage_airbags(String dual_stage_airbags) {
        this.dual_stage_airbags = dual_stage_airbags;
    }

    public String getInterior_door_handles() {
        return interior_door_handles;
    }

    public void setInterior_door_handles(String interior_door_handles) {
        this.interior_door_handles = interior_door_handles;
    }

    public String getFront_brake_type() {
        return front_brake_type;
    }

    public void setFront_brake_type(String front_brake_type) {
        this.front_brake_type = front_brake_type;
    }

    /**
     * Three underscores sit in the middle of this name, one more than in one_touch__down; the
     * getter and setter keep that count.
     */
    public String getOne_touch___up() {
        return one_touch___up;
    }

    public void setOne_touch___up(String one_touch___up) {
        this.one_touch___up = one_touch___up;
    }

    public String getSteering_adjustment() {
        return steering_adjustment;
    }

    public void setSteering_adjustment(String steering_adjustment) {
        this.steering_adjustment = steering_adjustment;
    }

    public String getAirbags() {
        return airbags;
    }

    public void setAirbags(String airbags) {
        this.airbags = airbags;
    }

    /**
     * Rear brake type is not tied to front_brake_type; each holds its own text or null.
     */
    public String getRear_brake_type() {
        return rear_brake_type;
    }

    public void setRear_brake_type(String rear_brake_type) {
        this.rear_brake_type = rear_brake_type;
    }

    public String getAnti_glare_mirrors() {
        return anti_glare_mirrors;
    }

    public void setAnti_glare_mirrors(String anti_glare_mirrors) {
        this.anti_glare_mirrors = anti_glare_mirrors;
    }

    public String getSteering_type() {
        return steering_type;
    }

    public void setSteering_type(String steering_type) {
        this.steering_type = steering_type;
    }

    public String getSpeed_sensing_door_lock() {
        return speed_sensing_door_lock;
    }

    public void setSpeed_sensing_door_lock(String speed_sensing_door_lock) {
        this.speed_sensing_door_lock = speed_sensing_door_lock;
    }

    public String getRain_sensing_wipers() {
        return rain_sensing_wipers;
    }

    public void setRain_sensing_wipers(String rain_sensing_wipers) {
        this.rain_sensing_wipers = rain_sensing_wipers;
    }

    public String getDriver_seat_adjustment() {
        return driver_seat_adjustment;
    }

    public void setDriver_seat_adjustment(String driver_seat_adjustment) {
        this.driver_seat_adjustment = driver_seat_adjustment;
    }

    public String getInterior_colours() {
        return interior_colours;
    }

    public void setInterior_colours(String interior_colours) {
        this.interior_colours = interior_colours;
    }

    public String getEngine_immobilizer() {
        return engine_immobilizer;
    }

    public void setEngine_immobilizer(String engine_immobilizer) {
        this.engine_immobilizer = engine_immobilizer;
    }

    public String getRear_wiper() {
        return rear_wiper;
    }

    public void setRear_wiper(String rear_wiper) {
        this.rear_wiper = rear_wiper;
    }

    public String getFront_passenger_seat_adjustment() {
        return front_passenger_seat_adjustment;
    }

    public void setFront_passenger_seat_adjustment(String front_passenger_seat_adjustment) {
        this.front_passenger_seat_adjustment = front_passenger_seat_adjustment;
    }

    public String getRear_defogger() {
        return rear_defogger;
    }

    public void setRear_defogger(String rear_defogger) {
        this.rear_defogger = rear_defogger;
    }

    public String getSeat_upholstery() {
        return seat_upholstery;
    }

    public void setSeat_upholstery(String seat_upholstery) {
        this.seat_upholstery = seat_upholstery;
    }

    /**
     * The three consecutive underscores belong to the name and are repeated unchanged in both
     * accessors.
     */
    public String getRub___strips() {
        return rub___strips;
    }

    public void setRub___strips(String rub___strips) {
        this.rub___strips = rub___strips;
    }

    public String getAutomatic_head_lamps() {
        return automatic_head_lamps;
    }

    public void setAutomatic_head_lamps(String automatic_head_lamps) {
        this.automatic_head_lamps = automatic_head_lamps;
    }

    /**
     * The trailing and doubled underscores in this name are part of the property name carried by
     * the getter and setter.
     */
    public String getOutside_rear_view_mirrors__orvms_() {
        return outside_rear_view_mirrors__orvms_;
    }

    public void setOutside_rear_view_mirrors__orvms_(String outside_rear_view_mirrors__orvms_) {
        this.outside_rear_view_mirrors__orvms_ = outside_rear_view_mirrors__orvms_;
    }

    public String getVanity_mirrors_on_sun_visors() {
        return vanity_mirrors_on_sun_visors;
    }

    public void setVanity_mirrors_on_sun_visors(String vanity_mirrors_on_sun_visors) {
        this.vanity_mirrors_on_sun_visors = vanity_mirrors_on_sun_visors;
    }

    public String getSport_mode() {
        return sport_mode;
    }

    public void setSport_mode(String sport_mode) {
        this.sport_mode = sport_mode;
    }

    /**
     * ventilated_seat_type and ventilated_seats are two separate fields; no rule here keeps them
     * consistent with each other.
     */
    public String getVentilated_seat_type() {
        return ventilated_seat_type;
    }

    public void setVentilated_seat_type(String ventilated_seat_type) {
        this.ventilated_seat_type = ventilated_seat_type;
    }

    public String getRear_armrest() {
        return rear_armrest;
    }

    public void setRear_armrest(String rear_armrest) {
        this.rear_armrest = rear_armrest;
    }

    public String getPower_windows() {
        return power_windows;
    }

    public void setPower_windows(String power_windows) {
        this.power_windows = power_windows;
    }

    public String getHead_rests() {
        return head_rests;
    }

    public void setHead_rests(String head_rests) {
        this.head_rests = head_rests;
    }

    public String getMiddle_rear_head_rest() {
        return middle_rear_head_rest;
    }

    public void setMiddle_rear_head_rest(String middle_rear_head_rest) {
        this.middle_rear_head_rest = middle_rear_head_rest;
    }

    public String getAdjustable_orvm() {
        return adjustable_orvm;
    }

    public void setAdjustable_orvm(String adjustable_orvm) {
        this.adjustable_orvm = adjustable_orvm;
    }

    public String getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(String average_speed) {
        this.average_speed = average_speed;
    }

    public String getAdjustable_head_rests() {
        return adjustable_head_rests;
    }

    public void setAdjustable_head_rests(String adjustable_head_rests) {
        this.adjustable_head_rests = adjustable_head_rests;
    }

    public String getAverage_fuel_consumption() {
        return average_fuel_consumption;
    }

    public void setAverage_fuel_consumption(String average_fuel_consumption) {
        this.average_fuel_consumption = average_fuel_consumption;
    }

    public String getTurn_indicators_on_orvm() {
        return turn_indicators_on_orvm;
    }

    public void setTurn_indicators_on_orvm(String turn_indicators_on_orvm) {
        this.turn_indicators_on_orvm = turn_indicators_on_orvm;
    }

    public String getDistance_to_empty() {
        return distance_to_empty;
    }

    public void setDistance_to_empty(String distance_to_empty) {
        this.distance_to_empty = distance_to_empty;
    }

    /**
     * third_row_seat_adjustment, third_row_seats and third_row_cup_holders are independent.
     * Nothing stops a value here while third_row_seats is null, or the reverse.
     */
    public String getThird_row_seat_adjustment() {
        return third_row_seat_adjustment;
    }

    public void setThird_row_seat_adjustment(String third_row_seat_adjustment) {
        this.third_row_seat_adjustment = third_row_seat_adjustment;
    }

    public String getInstantaneous_consumption() {
        return instantaneous_consumption;
    }

    public void setInstantaneous_consumption(String instantaneous_consumption) {
        this.instantaneous_consumption = instantaneous_consumption;
    }

    public String getDriver_armrest_storage() {
        return driver_armrest_storage;
    }

    public void setDriver_armrest_storage(String driver_armrest_storage) {
        this.driver_armrest_storage = driver_armrest_storage;
    }

    public String getDriver_armrest() {
        return driver_armrest;
    }

    public void setDriver_armrest(String driver_armrest) {
        this.driver_armrest = driver_armrest;
    }

    public String getLow_fuel_level_warning() {
        return low_fuel_level_warning;
    }

    public void setLow_fuel_level_warning(String low_fuel_level_warning) {
        this.low_fuel_level_warning = low_fuel_level_warning;
    }

    public String getRear_ac() {
        return rear_ac;
    }

    public void setRear_ac(String rear_ac) {
        this.rear_ac = rear_ac;
    }

    public String getCruise_control() {
        return cruise_control;
    }

    public void setCruise_control(String cruise_control) {
        this.cruise_control = cruise_control;
    }

    public String getSplit_third_row_seat() {
        return split_third_row_seat;
    }

    public void setSplit_third_row_seat(String split_third_row_seat) {
        this.split_third_row_seat = split_third_row_seat;
    }

    public String getSplit_rear_seat() {
        return split_rear_seat;
    }

    public void setSplit_rear_seat(String split_rear_seat) {
        this.split_rear_seat = split_rear_seat;
    }

    public String getSteering_mounted_controls() {
        return steering_mounted_controls;
    }

    public void setSteering_mounted_controls(String steering_mounted_controls) {
        this.steering_mounted_controls = steering_mounted_controls;
    }

    /**
     * Stored as text. Turning it into a number means parsing, and Integer.parseInt or
     * Double.parseDouble throws NumberFormatException on text that is not a plain number, such as
     * one that also contains a unit.
     */
    public String getFuel_tank_capacity() {
        return fuel_tank_capacity;
    }

    public void setFuel_tank_capacity(String fuel_tank_capacity) {
        this.fuel_tank_capacity = fuel_tank_capacity;
    }

    public String getFolding_rear_seat() {
        return folding_rear_seat;
    }

    public void setFolding_rear_seat(String folding_rear_seat) {
        this.folding_rear_seat = folding_rear_seat;
    }

    public String getLeather_wrapped_steering_wheel() {
        return leather_wrapped_steering_wheel;
    }

    public void setLeather_wrapped_steering_wheel(String leather_wrapped_steering_wheel) {
        this.leather_wrapped_steering_wheel = leather_wrapped_steering_wheel;
    }

    public String getHead_unit_size() {
        return head_unit_size;
    }

    public void setHead_unit_size(String head_unit_size) {
        this.head_unit_size = head_unit_size;
    }

    public String getRear_passenger_seats() {
        return rear_passenger_seats;
    }

    public void setRear_passenger_seats(String rear_passenger_seats) {
        this.rear_passenger_seats = rear_passenger_seats;
    }

    public String getLeather_wrapped_gear_knob() {
        return leather_wrapped_gear_knob;
    }

    public void setLeather_wrapped_gear_knob(String leather_wrapped_gear_knob) {
        this.leather_wrapped_gear_knob = leather_wrapped_gear_knob;
    }

    /**
     * The speakers value is kept as given; a count or a description both fit the String, and
     * nothing here distinguishes them.
     */
    public String getSpeakers() {
        return speakers;
    }

    public void setSpeakers(String speakers) {
        this.speakers = speakers;
    }

    public String getThird_row_seats() {
        return third_row_seats;
    }

    public void setThird_row_seats(String third_row_seats) {
        this.third_row_seats = third_row_seats;
    }

    public String getThird_row_cup_holders() {
        return third_row_cup_holders;
    }

    public void setThird_row_cup_holders(String third_row_cup_holders) {
        this.third_row_cup_holders = third_row_cup_holders;
    }

    public String getStorage_cup_holders() {
        return storage_cup_holders;
    }

    public void setStorage_cup_holders(String storage_cup_holders) {
        this.storage_cup_holders = storage_cup_holders;
    }

    public String getDisplay_screen_for_rear_passengers() {
        return display_screen_for_rear_passengers;
    }

    public void setDisplay_screen_for_rear_passengers(String display_screen_for_rear_passengers) {
        this.display_screen_for_rear_passengers = display_screen_for_rear_passengers;
    }

    public String getTrip_meter() {
        return trip_meter;
    }

    public void setTrip_meter(String trip_meter) {
        this.trip_meter = trip_meter;
    }

    public String getPower_outlets() {
        return power_outlets;
    }

    public void setPower_outlets(String power_outlets) {
        this.power_outlets = power_outlets;
    }

    /**
     * A general field name like display is still an ordinary String property with no special
     * handling.
     */
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getSunglass_holder() {
        return sunglass_holder;
    }

    public void setSunglass_holder(String sunglass_holder) {
        this.sunglass_holder = sunglass_holder;
    }

    public String getDvd_playback() {
        return dvd_playback;
    }

    public void setDvd_playback(String dvd_playback) {
        this.dvd_playback = dvd_playback;
    }

    public String getGear_indicator() {
        return gear_indicator;
    }

    public void setGear_indicator(String gear_indicator) {
        this.gear_indicator = gear_indicator;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getGps_navigation_system() {
        return gps_navigation_system;
    }

    public void setGps_navigation_system(String gps_navigation_system) {
        this.gps_navigation_system = gps_navigation_system;
    }

    public String getCd_player() {
        return cd_player;
    }

    public void setCd_player(String cd_player) {
        this.cd_player = cd_player;
    }

    /**
     * The triple underscore between the two parts of this name is kept as is in both accessors.
     */
    public String getExterior_sunroof___moonroof() {
        return exterior_sunroof___moonroof;
    }

    public void setExterior_sunroof___moonroof(String exterior_sunroof___moonroof) {
        this.exterior_sunroof___moonroof = exterior_sunroof___moonroof;
    }

    public String getAm_fm_radio() {
        return am_fm_radio;
    }

    public void setAm_fm_radio(String am_fm_radio) {
        this.am_fm_radio = am_fm_radio;
    }

    public String getCabin_boot_access() {
        return cabin_boot_access;
    }

    public void setCabin_boot_access(String cabin_boot_access) {
        this.cabin_boot_access = cabin_boot_access;
    }

    public String getMp3_playback() {
        return mp3_playback;
    }

    public void setMp3_playback(String mp3_playback) {
        this.mp3_playback = mp3_playback;
    }

    public String getAdjustable_cluster_brightness() {
        return adjustable_cluster_brightness;
    }

    public void setAdjustable_cluster_brightness(String adjustable_cluster_brightness) {
        this.adjustable_cluster_brightness = adjustable_cluster_brightness;
    }

    public String getIpod_compatibility() {
        return ipod_compatibility;
    }

    public void setIpod_compatibility(String ipod_compatibility) {
        this.ipod_compatibility = ipod_compatibility;
    }

    public String getInternal_hard_drive() {
        return internal_hard_drive;
    }

    public void setInternal_hard_drive(String internal_hard_drive) {
        this.internal_hard_drive = internal_hard_drive;
    }

    public String getIntegrated__in_dash__music_system() {
        return integrated__in_dash__music_system;
    }

    public void setIntegrated__in_dash__music_system(String integrated__in_dash__music_system) {
        this.integrated__in_dash__music_system = integrated__in_dash__music_system;
    }

    public String getCabin_lamps() {
        return cabin_lamps;
    }

    public void setCabin_lamps(String cabin_lamps) {
        this.cabin_lamps = cabin_lamps;
    }

    public String getBluetooth_compatibility() {
        return bluetooth_compatibility;
    }

    public void setBluetooth_compatibility(String bluetooth_compatibility) {
        this.bluetooth_compatibility = bluetooth_compatibility;
    }

    public String getGlove_box_lamp() {
        return glove_box_lamp;
    }

    public void setGlove_box_lamp(String glove_box_lamp) {
        this.glove_box_lamp = glove_box_lamp;
    }

    public String getAir_conditioner() {
        return air_conditioner;
    }

    public void setAir_conditioner(String air_conditioner) {
        this.air_conditioner = air_conditioner;
    }

    public String getUsb_compatibility() {
        return usb_compatibility;
    }

    public void setUsb_compatibility(String usb_compatibility) {
        this.usb_compatibility = usb_compatibility;
    }

    public String getParking_sensors() {
        return parking_sensors;
    }

    public void setParking_sensors(String parking_sensors) {
        this.parking_sensors = parking_sensors;
    }

    public String getHeater() {
        return heater;
    }

    public void setHeater(String heater) {
        this.heater = heater;
    }

    public String getAlternate_fuel() {
        return alternate_fuel;
    }

    public void setAlternate_fuel(String alternate_fuel) {
        this.alternate_fuel = alternate_fuel;
    }

    public String getAux_compatibility() {
        return aux_compatibility;
    }

    public void setAux_compatibility(String aux_compatibility) {
        this.aux_compatibility = aux_compatibility;
    }

    public String getParking_assist() {
        return parking_assist;
    }

    public void setParking_assist(String parking_assist) {
        this.parking_assist = parking_assist;
    }

    public String getLights_on_vanity_mirrors() {
        return lights_on_vanity_mirrors;
    }

    public void setLights_on_vanity_mirrors(String lights_on_vanity_mirrors) {
        this.lights_on_vanity_mirrors = lights_on_vanity_mirrors;
    }

    public String getVoice_command() {
        return voice_command;
    }

    public void setVoice_command(String voice_command) {
        this.voice_command = voice_command;
    }

    public String getRear_reading_lamp() {
        return rear_reading_lamp;
    }

    public void setRear_reading_lamp(String rear_reading_lamp) {
        this.rear_reading_lamp = rear_reading_lamp;
    }

    public String getDriving_modes() {
        return driving_modes;
    }

    public void setDriving_modes(String driving_modes) {
        this.driving_modes = driving_modes;
    }

    public String getCooled_glove_box() {
        return cooled_glove_box;
    }

    public void setCooled_glove_box(String cooled_glove_box) {
        this.cooled_glove_box = cooled_glove_box;
    }

    public String getCentral_locking() {
        return central_locking;
    }

    public void setCentral_locking(String central_locking) {
        this.central_locking = central_locking;
    }

    /**
     * Instrument cluster text is separate from adjustable_cluster_brightness; each is set and read
     * on its own.
     */
    public String getInstrument_cluster() {
        return instrument_cluster;
    }

    public void setInstrument_cluster(String instrument_cluster) {
        this.instrument_cluster = instrument_cluster;
    }

    public String getDual_clutch() {
        return dual_clutch;
    }

    public void setDual_clutch(String dual_clutch) {
        this.dual_clutch = dual_clutch;
    }

    public String getFollow_me_home_headlamps() {
        return follow_me_home_headlamps;
    }

    public void setFollow_me_home_headlamps(String follow_me_home_headlamps) {
        this.follow_me_home_headlamps = follow_me_home_headlamps;
    }

    public String getRoof_mounted_antenna() {
        return roof_mounted_antenna;
    }

    public void setRoof_mounted_antenna(String roof_mounted_antenna) {
        this.roof_mounted_antenna = roof_mounted_antenna;
    }

    public String getCornering_headlights() {
        return cornering_headlights;
    }

    public void setCornering_headlights(String cornering_headlights) {
        this.cornering_headlights = cornering_headlights;
    }

    public String getChild_safety_lock() {
        return child_safety_lock;
    }

    public void setChild_safety_lock(String child_safety_lock) {
        this.child_safety_lock = child_safety_lock;
    }

    public String getFog_lamps() {
        return fog_lamps;
    }

    public void setFog_lamps(String fog_lamps) {
        this.fog_lamps = fog_lamps;
    }

    public String getDoor_ajar_warning() {
        return door_ajar_warning;
    }

    public void setDoor_ajar_warning(String door_ajar_warning) {
        this.door_ajar_warning = door_ajar_warning;
    }

    public String getDrivetrain() {
        return drivetrain;
    }

    public void setDrivetrain(String drivetrain) {
        this.drivetrain = drivetrain;
    }

    public String getHeadlamps() {
        return headlamps;
    }

    public void setHeadlamps(String headlamps) {
        this.headlamps = headlamps;
    }

    public String getChild_seat_anchor_points() {
        return child_seat_anchor_points;
    }

    public void setChild_seat_anchor_points(String child_seat_anchor_points) {
        this.child_seat_anchor_points = child_seat_anchor_points;
    }

    public String getTail_lamps() {
        return tail_lamps;
    }

    public void setTail_lamps(String tail_lamps) {
        this.tail_lamps = tail_lamps;
    }

    public String getBoot_lid_opener() {
        return boot_lid_opener;
    }

    public void setBoot_lid_opener(String boot_lid_opener) {
        this.boot_lid_opener = boot_lid_opener;
    }

    /**
     * The name is repeated verbatim in the field, the getter and the setter, which keeps the
     * derived property name equal to the field name.
     */
    public String getHeadlight_off_and_lgnition_key_off_reminder() {
        return headlight_off_and_lgnition_key_off_reminder;
    }

    public void setHeadlight_off_and_lgnition_key_off_reminder(String headlight_off_and_lgnition_key_off_reminder) {
        this.headlight_off_and_lgnition_key_off_reminder = headlight_off_and_lgnition_key_off_reminder;
    }

    public String getHeadlight_height_adjuster() {
        return headlight_height_adjuster;
    }

    public void setHeadlight_height_adjuster(String headlight_height_adjuster) {
        this.headlight_height_adjuster = headlight_height_adjuster;
    }

    public String getDaytime_running_lights() {
        return daytime_running_lights;
    }

    public void setDaytime_running_lights(String daytime_running_lights) {
        this.daytime_running_lights = daytime_running_lights;
    }

    public String getSeat_belt_warning() {
        return seat_belt_warning;
    }

    public void setSeat_belt_warning(String seat_belt_warning) {
        this.seat_belt_warning = seat_belt_warning;
    }

    public String getBody_coloured_bumpers() {
        return body_coloured_bumpers;
    }

    public void setBody_coloured_bumpers(String body_coloured_bumpers) {
        this.body_coloured_bumpers = body_coloured_bumpers;
    }

    public String getEngine_start_stop_function() {
        return engine_start_stop_function;
    }

    public void setEngine_start_stop_function(String engine_start_stop_function) {
        this.engine_start_stop_function = engine_start_stop_function;
    }

    public String getKeyless_start__button_start() {
        return keyless_start__button_start;
    }

    public void setKeyless_start__button_start(String keyless_start__button_start) {
        this.keyless_start__button_start = keyless_start__button_start;
    }

    /**
     * City and highway economy are separate strings. Neither is averaged or turned into
     * mileage__arai_ here; each is only stored and returned.
     */
    public String getFuel_economy_city() {
        return fuel_economy_city;
    }

    public void setFuel_economy_city(String fuel_economy_city) {
        this.fuel_economy_city = fuel_economy_city;
    }

    public String getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    public String getFuel_system() {
        return fuel_system;
    }

    public void setFuel_system(String fuel_system) {
        this.fuel_system = fuel_system;
    }

    public String getFuel_economy_highway() {
        return fuel_economy_highway;
    }

    public void setFuel_economy_highway(String fuel_economy_highway) {
        this.fuel_economy_highway = fuel_economy_highway;
    }

    /**
     * The cylinder count is text, and nothing here checks it against valves_per_cylinder or
     * displacement.
     */
    public String getCylinders() {
        return cylinders;
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getValve_configuration() {
        return valve_configuration;
    }

    public void setValve_configuration(String valve_configuration) {
        this.valve_configuration = valve_configuration;
    }

    /**
     * mileage__arai_ is not derived from the city or highway economy fields; it holds only what
     * was set.
     */
    public String getMileage__arai_() {
        return mileage__arai_;
    }

    public void setMileage__arai_(String mileage__arai_) {
        this.mileage__arai_ = mileage__arai_;
    }

    public String getTurbocharger_type() {
        return turbocharger_type;
    }

    public void setTurbocharger_type(String turbocharger_type) {
        this.turbocharger_type = turbocharger_type;
    }

    /**
     * transmission_type, no_of_gears, dual_clutch and manual_shifting_for_automatic are four
     * independent fields, and nothing here keeps them in agreement.
     */
    public String getTransmission_type() {
        return transmission_type;
    }

    public void setTransmission_type(String transmission_type) {
        this.transmission_type = transmission_type;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getPowerunit() {
        return powerunit;
    }

    public void setPowerunit(String powerunit) {
        this.powerunit = powerunit;
    }

    public String getTurbocharger_supercharger() {
        return turbocharger_supercharger;
    }

    public void setTurbocharger_supercharger(String turbocharger_supercharger) {
        this.turbocharger_supercharger = turbocharger_supercharger;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getValves_per_cylinder() {
        return valves_per_cylinder;
    }

    public void setValves_per_cylinder(String valves_per_cylinder) {
        this.valves_per_cylinder = valves_per_cylinder;
    }

    public String getElectric_motor() {
        return electric_motor;
    }

    public void setElectric_motor(String electric_motor) {
        this.electric_motor = electric_motor;
    }

    public String getNo_of_gears() {
        return no_of_gears;
    }

    public void setNo_of_gears(String no_of_gears) {
        this.no_of_gears = no_of_gears;
    }

    /**
     * range is not a Java keyword, so it works here as an ordinary field and property name.
     */
    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * One String holds the whole value. The class does not split it into separate parts, so a
     * caller needing parts must parse the text and cope with any format it has.
     */
    public String getMax_torque__nm_rpm_() {
        return max_torque__nm_rpm_;
    }

    public void setMax_torque__nm_rpm_(String max_torque__nm_rpm_) {
        this.max_torque__nm_rpm_ = max_torque__nm_rpm_;
    }

    /**
     * As with the torque field, one String carries the whole value, and nothing here separates or
     * validates its parts.
     */
    public String getBore__mm__x_stroke__mm_() {
        return bore__mm__x_stroke__mm_;
    }

    public void setBore__mm__x_stroke__mm_(String bore__mm__x_stroke__mm_) {
        this.bore__mm__x_stroke__mm_ = bore__mm__x_stroke__mm_;
    }

    public String getBattery_tech() {
        return battery_tech;
    }

    public void setBattery_tech(String battery_tech) {
        this.battery_tech = battery_tech;
    }

    public String getMax_power__bhp_rpm_() {
        return max_power__bhp_rpm_;
    }

    public void setMax_power__bhp_rpm_(String max_power__bhp_rpm_) {
        this.max_power__bhp_rpm_ = max_power__bhp_rpm_;
    }

    public String getCompression_ratio() {
        return compression_ratio;
    }

    public void setCompression_ratio(String compression_ratio) {
        this.compression_ratio = compression_ratio;
    }

    /**
     * Battery capacity, battery_tech, charging and the motor fields are stored independently of
     * the fuel and engine fields. A record may have any mix of them set or null.
     */
    public String getBattery_capacity() {
        return battery_capacity;
    }

    public void setBattery_capacity(String battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public String getGround_clearance() {
        return ground_clearance;
    }

    public void setGround_clearance(String ground_clearance) {
        this.ground_clearance = ground_clearance;
    }

    /**
     * Width, height and length are separate strings. Nothing here computes a size from them, and
     * each may carry its own unit text.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Door count, seating_capacity and no_of_seating_rows are all free text with no cross-check,
     * so they can disagree.
     */
    public String getCapacity_doors() {
        return capacity_doors;
    }

    public void setCapacity_doors(String capacity_doors) {
        this.capacity_doors = capacity_doors;
    }

    public String getSeating_capacity() {
        return seating_capacity;
    }

    public void setSeating_capacity(String seating_capacity) {
        this.seating_capacity = seating_capacity;
    }

    public String getMinimum_turning_radius() {
        return minimum_turning_radius;
    }

    public void setMinimum_turning_radius(String minimum_turning_radius) {
        this.minimum_turning_radius = minimum_turning_radius;
    }

    public String getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(String wheelbase) {
        this.wheelbase = wheelbase;
    }

    public String getBootspace() {
        return bootspace;
    }

    public void setBootspace(String bootspace) {
        this.bootspace = bootspace;
    }

    public String getMotor_power() {
        return motor_power;
    }

    public void setMotor_power(String motor_power) {
        this.motor_power = motor_power;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * The whole value is one String, so several colours, if given, stay in one text value;
     * splitting them is left to the caller.
     */
    public String getColours() {
        return colours;
    }

    public void setColours(String colours) {
        this.colours = colours;
    }

    public String getManual_shifting_for_automatic() {
        return manual_shifting_for_automatic;
    }

    public void setManual_shifting_for_automatic(String manual_shifting_for_automatic) {
        this.manual_shifting_for_automatic = manual_shifting_for_automatic;
    }

    public String getKerb_weight() {
        return kerb_weight;
    }

    public void setKerb_weight(String kerb_weight) {
        this.kerb_weight = kerb_weight;
    }

    public String getNo_of_seating_rows() {
        return no_of_seating_rows;
    }

    public void setNo_of_seating_rows(String no_of_seating_rows) {
        this.no_of_seating_rows = no_of_seating_rows;
    }

    public String getBody_kit() {
        return body_kit;
    }

    public void setBody_kit(String body_kit) {
        this.body_kit = body_kit;
    }

    /**
     * adjustable_lumbar_support and lumbar_support are distinct fields; nothing here copies one
     * into the other.
     */
    public String getAdjustable_lumbar_support() {
        return adjustable_lumbar_support;
    }

    public void setAdjustable_lumbar_support(String adjustable_lumbar_support) {
        this.adjustable_lumbar_support = adjustable_lumbar_support;
    }

    /**
     * Android Auto and Apple CarPlay support are stored as two unrelated fields, each null until
     * set.
     */
    public String getAndroid_auto() {
        return android_auto;
    }

    public void setAndroid_auto(String android_auto) {
        this.android_auto = android_auto;
    }

    public String getApple_carplay() {
        return apple_carplay;
    }

    public void setApple_carplay(String apple_carplay) {
        this.apple_carplay = apple_carplay;
    }

    public String getDoor_blinds() {
        return door_blinds;
    }

    public void setDoor_blinds(String door_blinds) {
        this.door_blinds = door_blinds;
    }

    public String getElectrically_adjustable_headrests() {
        return electrically_adjustable_headrests;
    }

    public void setElectrically_adjustable_headrests(String electrically_adjustable_headrests) {
        this.electrically_adjustable_headrests = electrically_adjustable_headrests;
    }

    /**
     * The trailing underscore and doubled underscore in this name are kept in the accessors, as
     * for the other abbreviated names.
     */
    public String getElectronic_stability_program__esp_() {
        return electronic_stability_program__esp_;
    }

    public void setElectronic_stability_program__esp_(String electronic_stability_program__esp_) {
        this.electronic_stability_program__esp_ = electronic_stability_program__esp_;
    }

    public String getFour_wheel_drive() {
        return four_wheel_drive;
    }

    public void setFour_wheel_drive(String four_wheel_drive) {
        this.four_wheel_drive = four_wheel_drive;
    }

    public String getHeads_up_display__hud_() {
        return heads_up_display__hud_;
    }

    public void setHeads_up_display__hud_(String heads_up_display__hud_) {
        this.heads_up_display__hud_ = heads_up_display__hud_;
    }

    public String getHill_descent_control() {
        return hill_descent_control;
    }

    public void setHill_descent_control(String hill_descent_control) {
        this.hill_descent_control = hill_descent_control;
    }

    public String getHill_hold_control() {
        return hill_hold_control;
    }

    public void setHill_hold_control(String hill_hold_control) {
        this.hill_hold_control = hill_hold_control;
    }

    public String getInteriors() {
        return interiors;
    }

    public void setInteriors(String interiors) {
        this.interiors = interiors;
    }

    public String getLimited_slip_differential__lsd_() {
        return limited_slip_differential__lsd_;
    }

    public void setLimited_slip_differential__lsd_(String limited_slip_differential__lsd_) {
        this.limited_slip_differential__lsd_ = limited_slip_differential__lsd_;
    }

    public String getLumbar_support() {
        return lumbar_support;
    }

    public void setLumbar_support(String lumbar_support) {
        this.lumbar_support = lumbar_support;
    }

    public String getMiddle_rear_three_point_seatbelt() {
        return middle_rear_three_point_seatbelt;
    }

    public void setMiddle_rear_three_point_seatbelt(String middle_rear_three_point_seatbelt) {
        this.middle_rear_three_point_seatbelt = middle_rear_three_point_seatbelt;
    }

    public String getMotor_torque() {
        return motor_torque;
    }

    public void setMotor_torque(String motor_torque) {
        this.motor_torque = motor_torque;
    }

    public String getRear_window_blind() {
        return rear_window_blind;
    }

    public void setRear_window_blind(String rear_window_blind) {
        this.rear_window_blind = rear_window_blind;
    }

    public String getRemote_engine_start() {
        return remote_engine_start;
    }

    public void setRemote_engine_start(String remote_engine_start) {
        this.remote_engine_start = remote_engine_start;
    }

    public String getRide_height_adjustment() {
        return ride_height_adjustment;
    }

    public void setRide_height_adjustment(String ride_height_adjustment) {
        this.ride_height_adjustment = ride_height_adjustment;
    }

    public String getRoof_rails() {
        return roof_rails;
    }

    public void setRoof_rails(String roof_rails) {
        this.roof_rails = roof_rails;
    }

    public String getTachometer() {
        return tachometer;
    }

    public void setTachometer(String tachometer) {
        this.tachometer = tachometer;
    }

    /**
     * The getter returns the stored text only; no default is supplied when the field is null.
     */
    public String getTyre_pressure_monitoring_system__tpms_() {
        return tyre_pressure_monitoring_system__tpms_;
    }

    public void setTyre_pressure_monitoring_system__tpms_(String tyre_pressure_monitoring_system__tpms_) {
        this.tyre_pressure_monitoring_system__tpms_ = tyre_pressure_monitoring_system__tpms_;
    }

    public String getVentilated_seats() {
        return ventilated_seats;
    }

    /**
     * As with every setter here, a later call replaces the earlier value, and passing null clears
     * it.
     */
    public void setVentilated_seats(String ventilated_seats) {
        this.ventilated_seats = ventilated_seats;
    }
}
