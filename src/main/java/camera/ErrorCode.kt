/*
 * Maps each integer status code an SDK call can return to a named constant and a CameraErrorType
 * category, so callers can react to a category rather than to single codes. Entries fall in two
 * families: names starting IOTC_ER use codes from -1 to -91 plus -1004, and names starting AV_ER
 * use codes from -20000 to -20041 plus -21334. ER_NoERROR is 0 and API_ER_ANDROID_NULL is -10000,
 * outside both families.
 */
package camera

/**
 * Every errorCode here is distinct, so a search of entries by errorCode finds at most one match,
 * and absent values such as -9, -21, -25 or -30 match nothing. errorType is fixed per constant, so
 * one code always yields the same category.
 */
enum class ErrorCode(val errorCode: Int, val errorType: CameraErrorType) {
    /**
     * Zero is the only non-negative code and is filed under Other, so a category check alone does
     * not tell success apart from an Other failure.
     */
    ER_NoERROR(0, CameraErrorType.Other),
    API_ER_ANDROID_NULL(-10000, CameraErrorType.Other),
    /**
     * In this family, timeouts, closed sessions and network faults are ConnectionInterruption; for
     * example -13 resolves to IOTC_ER_TIMEOUT and so to that category.
     */
    IOTC_ER_SERVER_NOT_RESPONSE (-1, CameraErrorType.ConnectionInterruption),
    IOTC_ER_FAIL_RESOLVE_HOSTNAME(-2, CameraErrorType.ConnectionInterruption),
    IOTC_ER_ALREADY_INITIALIZED(-3, CameraErrorType.Other),
    IOTC_ER_FAIL_CREATE_MUTEX(-4, CameraErrorType.ConnectionInterruption),
    IOTC_ER_FAIL_CREATE_THREAD(-5, CameraErrorType.Other),
    /**
     * Socket creation, option and bind failures (-6 to -8) share FailureToConnectError with -57
     * and -58 further down, and no other codes here have that category.
     */
    IOTC_ER_FAIL_CREATE_SOCKET(-6, CameraErrorType.FailureToConnectError),
    IOTC_ER_FAIL_SOCKET_OPT(-7, CameraErrorType.FailureToConnectError),
    IOTC_ER_FAIL_SOCKET_BIND(-8, CameraErrorType.FailureToConnectError),
    IOTC_ER_UNLICENSE (-10, CameraErrorType.ConnectionInterruption),
    IOTC_ER_LOGIN_ALREADY_CALLED(-11, CameraErrorType.Other),
    IOTC_ER_NOT_INITIALIZED(-12, CameraErrorType.Other),
    IOTC_ER_TIMEOUT(-13, CameraErrorType.ConnectionInterruption),
    IOTC_ER_INVALID_SID (-14, CameraErrorType.ConnectionInterruption),
    IOTC_ER_UNKNOWN_DEVICE(-15, CameraErrorType.ConnectionInterruption),
    IOTC_ER_FAIL_GET_LOCAL_IP(-16, CameraErrorType.ConnectionInterruption),
    IOTC_ER_LISTEN_ALREADY_CALLED(-17, CameraErrorType.Other),
    IOTC_ER_EXCEED_MAX_SESSION(-18, CameraErrorType.ConnectionInterruption),
    /**
     * -19 is one of four codes in this family filed as WrongAuthenticationError, together with
     * -68, -69 and -71.
     */
    IOTC_ER_CAN_NOT_FIND_DEVICE(-19, CameraErrorType.WrongAuthenticationError),
    IOTC_ER_CONNECT_IS_CALLING(-20, CameraErrorType.Other),
    IOTC_ER_SESSION_CLOSE_BY_REMOTE(-22, CameraErrorType.ConnectionInterruption),
    IOTC_ER_REMOTE_TIMEOUT_DISCONNECT (-23, CameraErrorType.ConnectionInterruption),
    IOTC_ER_DEVICE_NOT_LISTENING(-24, CameraErrorType.ConnectionInterruption),
    IOTC_ER_CH_NOT_ON(-26, CameraErrorType.Other),
    IOTC_ER_FAIL_CONNECT_SEARCH(-27, CameraErrorType.Other),
    IOTC_ER_MASTER_TOO_FEW(-28, CameraErrorType.Other),
    IOTC_ER_AES_CERTIFY_FAIL(-29,  CameraErrorType.ConnectionInterruption),
    IOTC_ER_SESSION_NO_FREE_CHANNEL(-31, CameraErrorType.ConnectionInterruption),
    IOTC_ER_TCP_TRAVEL_FAILED(-32, CameraErrorType.ConnectionInterruption),
    IOTC_ER_TCP_CONNECT_TO_SERVER_FAILED(-33, CameraErrorType.ConnectionInterruption),
    IOTC_ER_CLIENT_NOT_SECURE_MODE (-34, CameraErrorType.Other),
    IOTC_ER_CLIENT_SECURE_MODE(-35, CameraErrorType.Other),
    IOTC_ER_DEVICE_NOT_SECURE_MODE(-36, CameraErrorType.Other),
    IOTC_ER_DEVICE_SECURE_MODE(-37, CameraErrorType.Other),
    IOTC_ER_INVALID_MODE(-38, CameraErrorType.Other),
    IOTC_ER_EXIT_LISTEN(-39, CameraErrorType.ConnectionInterruption),
    IOTC_ER_NO_PERMISSION(-40, CameraErrorType.ConnectionInterruption),
    IOTC_ER_NETWORK_UNREACHABLE( -41, CameraErrorType.ConnectionInterruption),
    IOTC_ER_FAIL_SETUP_RELAY( -42, CameraErrorType.ConnectionInterruption),
    IOTC_ER_NOT_SUPPORT_RELAY(-43, CameraErrorType.Other),
    IOTC_ER_NO_SERVER_LIST(-44, CameraErrorType.ConnectionInterruption),
    IOTC_ER_DEVICE_MULTI_LOGIN (-45, CameraErrorType.ConnectionInterruption),
    IOTC_ER_INVALID_ARG (-46, CameraErrorType.Other),
    IOTC_ER_NOT_SUPPORT_PE(-47, CameraErrorType.Other),
    IOTC_ER_DEVICE_EXCEED_MAX_SESSION(-48, CameraErrorType.Other),
    IOTC_ER_BLOCKED_CALL(-49, CameraErrorType.Other),
    IOTC_ER_SESSION_CLOSED(-50, CameraErrorType.Other),
    IOTC_ER_REMOTE_NOT_SUPPORTED(-51, CameraErrorType.Other),
    IOTC_ER_ABORTED(-52, CameraErrorType.Other),
    IOTC_ER_EXCEED_MAX_PACKET_SIZE(-53, CameraErrorType.ConnectionInterruption),
    IOTC_ER_SERVER_NOT_SUPPORT (-54, CameraErrorType.Other),
    IOTC_ER_NO_PATH_TO_WRITE_DATA (-55, CameraErrorType.Other),
    IOTC_ER_SERVICE_IS_NOT_STARTED (-56, CameraErrorType.Other),
    IOTC_ER_STILL_IN_PROCESSING(-57, CameraErrorType.FailureToConnectError),
    IOTC_ER_NOT_ENOUGH_MEMORY (-58, CameraErrorType.FailureToConnectError),
    IOTC_ER_DEVICE_IS_BANNED(-59, CameraErrorType.ConnectionInterruption),
    IOTC_ER_MASTER_NOT_RESPONSE(-60, CameraErrorType.ConnectionInterruption),
    IOTC_ER_RESOURCE_ERROR(-61, CameraErrorType.ConnectionInterruption),
    IOTC_ER_QUEUE_FULL (-62, CameraErrorType.ConnectionInterruption),
    IOTC_ER_NOT_SUPPORT(-63, CameraErrorType.Other),
    /**
     * A sleeping device (-64) is classed as Other, not DeviceOfflineError.
     */
    IOTC_ER_DEVICE_IS_SLEEP(-64, CameraErrorType.Other),
    IOTC_ER_TCP_NOT_SUPPORT(-65, CameraErrorType.Other),
    IOTC_ER_WAKEUP_NOT_INITIALIZED(-66, CameraErrorType.Other),
    IOTC_ER_DEVICE_REJECT_BYPORT(-67, CameraErrorType.ConnectionInterruption),
    IOTC_ER_DEVICE_REJECT_BY_WRONG_AUTH_KEY (-68, CameraErrorType.WrongAuthenticationError),
    IOTC_ER_DEVICE_NOT_USE_KEY_AUTHENTICATION(-69, CameraErrorType.WrongAuthenticationError),
    IOTC_ER_DID_NOT_LOGIN(-70, CameraErrorType.Other),
    IOTC_ER_DID_NOT_LOGIN_WITH_AUTHKEY(-71, CameraErrorType.WrongAuthenticationError),
    /**
     * This is the only entry mapped to DeviceOfflineError, and no constants exist between -71 and
     * -90.
     */
    IOTC_ER_DEVICE_OFFLINE(-90, CameraErrorType.DeviceOfflineError),
    IOTC_ER_MASTER_INVALID(-91, CameraErrorType.ConnectionInterruption),
    /**
     * A range test of -91 to -1 for this family would miss -1004.
     */
    IOTC_ER_INVALID_LICENSE_KEY(-1004, CameraErrorType.Other),
    /**
     * Codes in this family count down by one from -20000 with no gaps through -20041; for instance
     * -20011 is AV_ER_TIMEOUT, a ConnectionInterruption.
     */
    AV_ER_INVALID_ARG(-20000, CameraErrorType.ConnectionInterruption),
    AV_ER_BUFPARA_MAXSIZE_INSUFF(-20001, CameraErrorType.ConnectionInterruption),
    AV_ER_EXCEED_MAX_CHANNEL(-20002, CameraErrorType.ConnectionInterruption),
    AV_ER_MEM_INSUFF(-20003, CameraErrorType.ConnectionInterruption),
    AV_ER_FAIL_CREATE_THREAD(-20004, CameraErrorType.Other),
    AV_ER_EXCEED_MAX_ALARM(-20005, CameraErrorType.Other),
    AV_ER_EXCEED_MAX_SIZE(-20006, CameraErrorType.Other),
    AV_ER_SERV_NO_RESPONSE(-20007, CameraErrorType.ConnectionInterruption),
    AV_ER_CLIENT_NO_AVLOGIN(-20008, CameraErrorType.ConnectionInterruption),
    /**
     * This code and -20024 are the only codes in this family filed as WrongAuthenticationError.
     */
    AV_ER_WRONG_VIEWACCorPWD(-20009, CameraErrorType.WrongAuthenticationError),
    AV_ER_INVALID_SID(-20010, CameraErrorType.ConnectionInterruption),
    AV_ER_TIMEOUT(-20011, CameraErrorType.ConnectionInterruption),
    AV_ER_DATA_NOREADY(-20012, CameraErrorType.Other),
    AV_ER_INCOMPLETE_FRAME(-20013, CameraErrorType.Other),
    AV_ER_LOSED_THIS_FRAME(-20014, CameraErrorType.Other),
    AV_ER_SESSION_CLOSE_BY_REMOTE(-20015, CameraErrorType.ConnectionInterruption),
    AV_ER_REMOTE_TIMEOUT_DISCONNECT(-20016, CameraErrorType.ConnectionInterruption),
    AV_ER_SERVER_EXIT(-20017, CameraErrorType.ConnectionInterruption),
    AV_ER_CLIENT_EXIT(-20018, CameraErrorType.Other),
    AV_ER_NOT_INITIALIZED(-20019, CameraErrorType.Other),
    AV_ER_CLIENT_NOT_SUPPORT(-20020, CameraErrorType.Other),
    AV_ER_SENDIOCTRL_ALREADY_CALLED(-20021, CameraErrorType.Other),
    AV_ER_SENDIOCTRL_EXIT(-20022, CameraErrorType.Other),
    AV_ER_NO_PERMISSION(-20023, CameraErrorType.ConnectionInterruption),
    AV_ER_WRONG_ACCPWD_LENGTH(-20024, CameraErrorType.WrongAuthenticationError),
    AV_ER_IOTC_SESSION_CLOSED(-20025, CameraErrorType.Other),
    AV_ER_IOTC_DEINITIALIZED(-20026, CameraErrorType.Other),
    AV_ER_IOTC_CHANNEL_IN_USED(-20027, CameraErrorType.ConnectionInterruption),
    AV_ER_WAIT_KEY_FRAME(-20028, CameraErrorType.Other),
    AV_ER_CLEANBUF_ALREADY_CALLED(-20029, CameraErrorType.Other),
    AV_ER_SOCKET_QUEUE_FULL(-20030, CameraErrorType.ConnectionInterruption),
    AV_ER_ALREADY_INITIALIZED(-20031, CameraErrorType.Other),
    AV_ER_DASA_CLEAN_BUFFER(-20032, CameraErrorType.Other),
    AV_ER_NOT_SUPPORT(-20033, CameraErrorType.Other),
    AV_ER_FAIL_INITIALIZE_DTLS(-20034, CameraErrorType.Other),
    AV_ER_FAIL_CREATE_DTLS(-20035, CameraErrorType.Other),
    AV_ER_REQUEST_ALREADY_CALLED(-20036, CameraErrorType.Other),
    AV_ER_REMOTE_NOT_SUPPORT(-20037, CameraErrorType.Other),
    AV_ER_TOKEN_EXCEED_MAX_SIZE(-20038, CameraErrorType.Other),
    AV_ER_REMOTE_NOT_SUPPORT_DTLS(-20039, CameraErrorType.Other),
    AV_ER_DTLS_WRONG_PWD(-20040, CameraErrorType.Other),
    AV_ER_DTLS_AUTH_FAIL(-20041, CameraErrorType.Other),
    /**
     * This last constant sits well below the unbroken run that ends at -20041, so a range test on
     * that run would miss it.
     */
    AV_ER_SDK_NOT_SUPPORT_DTLS(-21334, CameraErrorType.Other)


}
