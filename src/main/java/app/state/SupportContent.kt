/*
 * Holds support content as JSON text. There is one map of named help, product and policy links,
 * and four per-country maps for phone numbers, support emails, sock product pages and camera
 * product pages. The code here never parses these strings, so their shape is only a contract with
 * whatever reader decodes them. The country maps are keyed by uppercase ISO 3166 two-letter codes,
 * and a reader must look them up with that exact spelling.
 */
package app.state

/**
 * Because this is a Kotlin object, its vals are created once, on first access, and then shared by
 * every reader.
 */
object SupportContent {
    /**
     * Named help, product and policy links, keyed by purpose in snake_case rather than by country.
     * The literal has no trimIndent, so it keeps its leading newline and indentation, which JSON
     * parsers skip as whitespace. The app_store entry uses a URI scheme other than http or https,
     * so whatever opens these links must not assume a web address. Variants for other device
     * generations sit under their own keys (a _v2 suffix, a v2_ or v3_ prefix, or camera2), so the
     * reader must pick the key itself; nothing in this string falls back from one key to another.
     */
    val appLinks = """
        {
           "app_store":"itms://itunes.apple.com/us/app/example-app/id0000000000?ls=1&mt=8",
           "sock_v3_product_guide":"https://support.vendor.example/hc/en-us/articles/360043920272-Smart-Sock-3-User-Guide",
           "sock_product_guide":"https://support.vendor.example/hc/en-us/articles/360003781892-Smart-Sock-User-Manual",
           "cam_product_guide":"https://support.vendor.example/hc/articles/360049765772",
           "cam_setup_video":"https://support.vendor.example/hc/en-us/articles/360043479531-Cam-Set-up-Video",
           "band_help_and_support":"https://support.vendor.example/hc/en-us/articles/360043969372-Band-Manual",
           "terms_and_conditions":"https://vendor.example/pages/terms",
           "privacy_policy":"https://vendor.example/pages/privacy",
           "support":"https://support.vendor.example/hc/en-us",
           "camera_status_light":"https://support.vendor.example/hc/en-us/articles/360019530851",
           "camera_status_light_v2":"https://support.vendor.example/hc/articles/6472037516941",
           "camera_not_turning_on":"https://support.vendor.example/hc/en-us/articles/360019530771",
           "camera2_not_turning_on":"https://support.vendor.example/hc/en-us/articles/6471049724813",
           "camera_not_in_pairing_mode":"https://support.vendor.example/hc/en-us/articles/360019219812",
           "trouble_scanning_qr_code":"https://support.vendor.example/hc/en-us/articles/360019530811",
           "camera_wifi_setup":"https://support.vendor.example/hc/en-us/articles/360019219832",
           "learn_more_smart_sock":"https://vendor.example/products/smart-sock",
           "learn_more_camera":"https://vendor.example/pages/cam",
           "learn_more_band":"https://vendor.example/pages/band",
           "learn_about_red_notifications":"https://support.vendor.example/hc/en-us/articles/204433955-Red-Notification",
           "learn_about_sock_battery":"https://support.vendor.example/hc/en-us/sections/360001120612-Battery-and-Charging",
           "learn_about_sock_wifi":"https://support.vendor.example/hc/en-us/sections/360000777672-Device-Connectivity",
           "learn_about_sock_status":"https://helpdesk.vendor.example/hc/en-us/articles/360035261012",
           "learn_about_camera_status":"https://helpdesk.vendor.example/hc/en-us/articles/360035701071",
           "learn_about_camera_wifi":"https://helpdesk.vendor.example/hc/en-us/articles/360035388952",
           "learn_about_blue_notifications":"https://support.vendor.example/hc/en-us/articles/203742499-Blue-Notifications",
           "learn_about_yellow_notifications":"https://support.vendor.example/hc/en-us/articles/115001097706-Yellow-Notifications",
           "learn_about_graphs_and_data":"https://support.vendor.example/hc/en-us/articles/360006722132",
           "learn_about_movement_detection":"https://support.vendor.example/hc/en-us/articles/360003215171-Movement-Detection",
           "has_version_1_sock":"https://vendor.example/pages/legacy-style-sock",
           "camera_wifi_requirements":"https://support.vendor.example/hc/en-us/articles/360032985312-Cam-Setup-Error-OC01",
           "how_do_i_know_which_medallion_is_mine":"https://support.vendor.example/hc/en-us/articles/360033559971",
           "kick_counting":"https://americanpregnancy.org/while-pregnant/kick-counts/",
           "band_manual":"https://support.vendor.example/hc/en-us/articles/360043969372",
           "learn_how_put_on_band":"https://support.vendor.example/hc/en-us/articles/360044451811",
           "learn_how_fit_quality_readings":"https://helpdesk.vendor.example/hc/en-us/articles/360044451811",
           "learn_how_relaxation_importance":"https://support.vendor.example/hc/en-us/articles/360044448131-The-Importance-of-Relaxation",
           "learn_how_low_quality_readings":"https://support.vendor.example/hc/en-us/articles/360045465952-Low-Quality-Readings",
           "learn_how_medallion_basics":"https://support.vendor.example/hc/en-us/articles/360045894671-Medallion-Basics",
           "learn_how_band_care":"https://support.vendor.example/hc/en-us/articles/360045469532-How-to-Wash-and-Store-the-Band",
           "learn_how_kick_counting":"https://vendor.example/how-to-kick-count",
           "learn_how_side_sleeping":"https://vendor.example/sleeping-on-my-back",
           "learn_how_meditation":"https://vendor.example/pregnancy-meditation",
           "learn_how_session_types":"https://vendor.example/session-types",
           "what_to_do_red_notification":"https://support.vendor.example/hc/en-us/articles/360039939771",
           "v2_learn_about_red_notifications":"https://support.vendor.example/hc/en-us/articles/204088525-How-do-I-Prevent-False-Notifications-",
           "v3_learn_about_red_notifications":"https://support.vendor.example/hc/en-us/articles/360043869791",
           "v3_learn_about_yellow_notifications":"https://support.vendor.example/hc/en-us/articles/360043841531",
           "v3_learn_about_blue_notifications":"https://support.vendor.example/hc/en-us/articles/360043841531"
        }
    """

    /**
     * Support phone numbers per country. The values are JSON strings rather than numbers because
     * they carry leading zeros, dashes and a leading plus sign, which a numeric type would drop or
     * reject. Several countries share one value: AU and NZ, the five Nordic codes, and the Asian
     * codes that reuse the US number. That is fine, because only keys must be distinct in an
     * object. The last entry has no trailing comma because JSON rejects one, so appending an entry
     * means adding a comma to the line above it.
     */
    val phoneNumbers = """
        {
           "US":"1800-555-0100",
           "CA":"1800-555-0101",
           "GB":"0800-5550102",
           "IE":"1800-555103",
           "AU":"03-5550-0104",
           "NZ":"03-5550-0104",
           "FR":"0800-555105",
           "IT":"800-555106",
           "ES":"900-555107",
           "DE":"0800-5550108",
           "AT":"0800-555109",
           "NL":"0800-5550110",
           "NO":"+465550111",
           "FI":"+465550111",
           "IS":"+465550111",
           "DK":"+465550111",
           "SE":"+465550111",
           "BE":"0800-55112",
           "LU":"800-55113",
           "CH":"0800-555114",
           "AE":"800-05550115",
           "PT":"800-555116",
           "SG":"1800-555-0100",
           "JP":"1800-555-0100",
           "VN":"1800-555-0100",
           "PH":"1800-555-0100",
           "TH":"1800-555-0100",
           "MY":"1800-555-0100",
           "ID":"1800-555-0100"
        }
    """

    /**
     * Support email addresses per country, with the same 29 codes as phoneNumbers, so a country
     * found in one map is also found in the other. Some countries reuse another's address: IE uses
     * GB's, NZ uses AU's, and AT and CH use DE's. Raw literals still expand Kotlin templates, so a
     * dollar sign followed by a name or a brace in a new value would be interpolated rather than
     * kept as text.
     */
    val supportEmails = """
        {
           "US":"contact@vendor.example",
           "CA":"customercare-can@vendor.example",
           "GB":"customercare-gbr@vendor.example",
           "IE":"customercare-gbr@vendor.example",
           "AU":"customercare-aus@vendor.example",
           "NZ":"customercare-aus@vendor.example",
           "FR":"customercare-fra@vendor.example",
           "IT":"customercare-ita@vendor.example",
           "ES":"customercare-esp@vendor.example",
           "DE":"customercare-deu@vendor.example",
           "AT":"customercare-deu@vendor.example",
           "NL":"customercare-nld@vendor.example",
           "NO":"customercare-nor@vendor.example",
           "FI":"customercare-fin@vendor.example",
           "IS":"customercare-isl@vendor.example",
           "DK":"customercare-dnk@vendor.example",
           "SE":"customercare-swe@vendor.example",
           "BE":"customercare-bel@vendor.example",
           "LU":"customercare-lux@vendor.example",
           "CH":"customercare-deu@vendor.example",
           "AE":"customercare-are@vendor.example",
           "PT":"customercare-prt@vendor.example",
           "SG":"customercare-sgp@vendor.example",
           "JP":"customercare-jpn@vendor.example",
           "VN":"customercare-vnm@vendor.example",
           "PH":"customercare-phl@vendor.example",
           "TH":"customercare-tha@vendor.example",
           "MY":"customercare-mys@vendor.example",
           "ID":"customercare-idn@vendor.example"
        }
    """

    /**
     * Smart sock product page per country. It holds 28 codes, every code in phoneNumbers except
     * NZ. A reader that takes a country from the contact maps can therefore get no entry here and
     * must handle the missing key. Several countries, such as NL, BE, LU, CH, AE and the Asian
     * codes, share the US page.
     */
    val productUrls = """
        {
           "US":"https://vendor.example/products/smart-sock",
           "CA":"https://vendor-ca.example/products/smart-sock-3",
           "GB":"https://vendor-uk.example/products/smart-sock",
           "IE":"https://vendor-uk.example/products/smart-sock",
           "AU":"https://vendor-au.example/products/smart-sock-2-baby-monitor",
           "FR":"https://vendor-eu.example/fr/products/smart-sock",
           "IT":"https://vendor-eu.example/it/products/smart-sock",
           "ES":"https://vendor-eu.example/es/products/smart-sock",
           "DE":"https://vendor-eu.example/de/products/smart-sock",
           "AT":"http://vendor-nordic.example/no/products/smart-sock",
           "NL":"https://vendor.example/products/smart-sock",
           "NO":"http://vendor-nordic.example/no/products/smart-sock",
           "FI":"http://vendor-nordic.example/fi/products/smart-sock",
           "IS":"http://vendor-nordic.example/no/products/smart-sock",
           "DK":"http://vendor-nordic.example/dk/products/smart-sock",
           "SE":"http://vendor-nordic.example/se/products/smart-sock",
           "BE":"https://vendor.example/products/smart-sock",
           "LU":"https://vendor.example/products/smart-sock",
           "CH":"https://vendor.example/products/smart-sock",
           "AE":"https://vendor.example/products/smart-sock",
           "PT":"https://vendor-es.example/products/smart-sock",
           "SG":"https://vendor.example/products/smart-sock",
           "JP":"https://vendor.example/products/smart-sock",
           "VN":"https://vendor.example/products/smart-sock",
           "PH":"https://vendor.example/products/smart-sock",
           "TH":"https://vendor.example/products/smart-sock",
           "MY":"https://vendor.example/products/smart-sock",
           "ID":"https://vendor.example/products/smart-sock"
        }
    """

    /**
     * Camera product page per country, with the same 28 codes as productUrls, so NZ again has no
     * entry. The SE and LU entries have a space after the colon; JSON allows whitespace there, so
     * they parse the same as the rest. Keys must stay distinct, because JSON leaves the handling
     * of a repeated key to the parser.
     */
    val camProductUrls = """
        {
           "US":"https://vendor.example/products/cam",
           "CA":"https://vendor-ca.example/products/cam",
           "GB":"https://vendor-uk.example/products/cam",
           "IE":"https://vendor-uk.example/products/cam",
           "AU":"https://vendor-au.example/products/cam",
           "FR":"https://vendor-eu.example/fr/products/cam",
           "IT":"https://vendor-eu.example/it/products/cam",
           "ES":"https://vendor-eu.example/es/products/cam",
           "DE":"https://vendor-eu.example/de/products/cam",
           "AT":"https://vendor.example/products/cam",
           "NL":"https://vendor.example/products/cam",
           "NO":"http://vendor-nordic.example/no/products/cam",
           "FI":"http://vendor-nordic.example/fi/products/cam",
           "IS":"http://vendor-nordic.example/no/products/cam",
           "DK":"http://vendor-nordic.example/dk/products/cam",
           "SE": "http://vendor-nordic.example/se/products/cam",
           "BE":"https://vendor.example/products/cam",
           "LU": "https://vendor.example/products/cam",
           "CH":"https://vendor.example/products/cam",
           "AE":"https://vendor.example/products/cam",
           "PT":"https://vendor-es.example/products/cam",
           "SG":"https://vendor.example/products/cam",
           "JP":"https://vendor.example/products/cam",
           "VN":"https://vendor.example/products/cam",
           "PH":"https://vendor.example/products/cam",
           "TH":"https://vendor.example/products/cam",
           "MY":"https://vendor.example/products/cam",
           "ID":"https://vendor.example/products/cam"
        }
    """
}
