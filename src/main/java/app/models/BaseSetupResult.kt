/*
 * Setup outcomes: six app/base pairings, plus NotInSetup, Unknown, Timeout, NetworkError and
 * PhoneAlreadyConnectedToBase.
 */
package app.models

enum class BaseSetupResult {
    FieldAppWithDevBase,
    FieldAppWithEuropeBase,
    DevAppWithFieldBase,
    DevAppWithEuropeBase,
    EuropeAppWithDevBase,
    EuropeAppWithFieldBase,
    NotInSetup,
    Unknown,
    Timeout,
    NetworkError, PhoneAlreadyConnectedToBase
}
