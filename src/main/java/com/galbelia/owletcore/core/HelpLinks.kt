/*
 * Holds the help, support, legal and store links the app can open, one string property per link.
 * Each property has a built-in default, so a HelpLinks built with no arguments is already
 * complete. The class is a Moshi-serializable data class, so a JSON object whose keys are the
 * exact snake_case property names can replace any subset of the defaults while the others keep
 * their built-in values. Properties are read-only, so changing a link means making a new instance
 * with copy. Several links come as a general form plus a variant for a later camera or sock
 * generation, and the variant is chosen only by which property is read.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpLinks(
	val app_store: String = "itms://itunes.apple.com/us/app/care-app/idAPP_ID?ls=1&mt=8",
	val app_store_dream: String = "itms://itunes.apple.com/us/app/dream-app/idDREAM_APP_ID?ls=1&mt=8",
	val sock_v3_product_guide: String = "https://support.vendor.example/hc/articles/4406833662733",
	val sock_product_guide: String = "https://support.vendor.example/hc/articles/360003781892-Smart-Sock-User-Manual",
	val dream_sock_product_guide: String = "https://support.vendor.example/hc/articles/4411868191117",
	val dream_sock_pairing_help: String = "https://support.vendor.example/hc/articles/10380285156493-Dream-Sock-Sock-Pairing-Failed-During-Setup",
	val dream_sock_troubleshooting: String = "https://support.vendor.example/hc/categories/4411260761869",
	val cam_product_guide: String = "https://support.vendor.example/hc/articles/360049765772", // Camera one
	val cam_2_product_guide: String = "https://support.vendor.example/hc/articles/8612122664717", // Camera 2 guide
	val cam_setup_video: String = "https://support.vendor.example/hc/articles/360043479531-Cam-Set-up-Video", // Camera one
	val band_help_and_support: String = "https://support.vendor.example/hc/articles/360043969372-Band-Manual",
	val terms_and_conditions: String = "https://vendor.example/pages/terms",
	val privacy_policy: String = "https://vendor.example/pages/privacy",
	val support: String = "https://support.vendor.example/hc",
	
	val camera_status_light: String = "https://support.vendor.example/hc/articles/360019530851",
	val camera_status_light_v2: String = "https://support.vendor.example/hc/articles/6472037516941",
	val camera_not_turning_on: String = "https://support.vendor.example/hc/articles/360019530771",
	val camera2_not_turning_on: String = "https://support.vendor.example/hc/articles/6471049724813", // Camera 2 specific
	val camera_not_in_pairing_mode: String = "https://support.vendor.example/hc/articles/360019219812",
	val cam2_not_in_pairing_mode: String = "https://support.vendor.example/hc/articles/6472309028237-Cam-2-not-in-Pairing-Mode", // Camera 2 specific
	val trouble_scanning_qr_code: String = "https://support.vendor.example/hc/articles/360019530811",
	val cam2_trouble_scanning_qr_code: String = "https://support.vendor.example/hc/articles/6472175941901",
	val camera_wifi_setup: String = "https://support.vendor.example/hc/articles/360019219832",
	
	val learn_more_smart_sock: String = "https://vendor.example/products/smart-sock",
	val learn_more_camera: String = "https://vendor.example/pages/cam",
	val learn_more_band: String = "https://vendor.example/pages/band/manual",
	val learn_more_sleep_position: String = "https://support.vendor.example/hc/articles/360052844451-Sleep-positions-during-pregnancy",
	
	val learn_about_red_notifications: String = "https://support.vendor.example/hc/articles/204433955-Red-Notification",
	val learn_about_sock_battery: String = "https://support.vendor.example/hc/sections/360001120612-Battery-and-Charging",
	val learn_about_sock_wifi: String = "https://support.vendor.example/hc/sections/360000777672-Device-Connectivity",
	val learn_about_sock_status: String = "https://helpdesk.vendor.example/hc/articles/360035261012",
	
	val learn_about_camera_status: String = "https://helpdesk.vendor.example/hc/articles/360035701071",
	val learn_about_camera_wifi: String = "https://support.vendor.example/hc/articles/360059664011",
	val learn_about_camera_wifi_v2: String = "https://support.vendor.example/hc/articles/6471878296845-Cam-2-WiFi-Essentials", // Camera 2 specific
	
	val learn_about_blue_notifications: String = "https://support.vendor.example/hc/articles/203742499-Blue-Notifications",
	val learn_about_yellow_notifications: String = "https://support.vendor.example/hc/articles/115001097706-Yellow-Notifications",
	val learn_about_graphs_and_data: String = "https://support.vendor.example/hc/articles/360006722132",
	val learn_about_movement_detection: String = "https://support.vendor.example/hc/articles/360003215171-Movement-Detection",

	val learn_about_cleaning_dream_sock: String = "https://support.vendor.example/hc/articles/4411876243853-Dream-Sock-Cleaning-the-Sock",
	val learn_about_cleaning_care_sock: String = "https://support.vendor.example/hc/articles/360044377391-Smart-Sock-3-Cleaning-the-Sock",
	val has_version_1_sock: String = "https://vendor.example/pages/legacy-style-sock",

	val camera_wifi_requirements: String = "https://support.vendor.example/hc/articles/360032985312-Cam-Setup-Error-OC01",
	val cam2_wifi_requirements: String = "https://support.vendor.example/hc/articles/6717482371085-Cam-2-Error-Codes", // Camera 2 specific
	
	val how_do_i_know_which_medallion_is_mine: String = "https://support.vendor.example/hc/articles/360033559971",
	val kick_counting: String = "https://americanpregnancy.org/while-pregnant/kick-counts/",
	
	val band_manual: String = "https://support.vendor.example/hc/articles/360043969372",
	val learn_how_put_on_band: String = "https://support.vendor.example/hc/articles/360044451811",
	val learn_how_fit_quality_readings: String = "https://helpdesk.vendor.example/hc/articles/360044451811",
	val learn_how_relaxation_importance: String = "https://support.vendor.example/hc/articles/360044448131-The-Importance-of-Relaxation",
	val learn_how_low_quality_readings: String = "https://support.vendor.example/hc/articles/360045465952-Low-Quality-Readings",
	val learn_how_medallion_basics: String = "https://support.vendor.example/hc/articles/360045894671-Medallion-Basics",
	val learn_how_band_care: String = "https://support.vendor.example/hc/articles/360045469532-How-to-Wash-and-Store-the-Band",
	
	val learn_how_kick_counting: String = "https://vendor.example/how-to-kick-count",
	val learn_how_side_sleeping: String = "https://vendor.example/sleeping-on-my-back",
	val learn_how_meditation: String = "https://vendor.example/pregnancy-meditation",
	val learn_how_session_types: String = "https://vendor.example/session-types",

	val what_to_do_red_notification: String = "https://support.vendor.example/hc/articles/360039939771",
	val v2_learn_about_red_notifications: String = "https://support.vendor.example/hc/articles/204088525-How-do-I-Prevent-False-Notifications-",

	val v3_learn_about_red_notifications: String = "https://support.vendor.example/hc/articles/360043869791",
	val v3_learn_about_yellow_notifications: String = "https://support.vendor.example/hc/articles/360043841531",
	val v3_learn_about_blue_notifications: String = "https://support.vendor.example/hc/articles/360043841531",
	
	val sock_guide_irritation_causes_learn_more: String = "https://support.vendor.example/hc/articles/4411876621581",
	val sock_guide_cleaning_sock_video: String = "https://www.youtube.com/embed/UZY8H--l8Vo?rel=0"
)
