/*
 * A phone entry field with a flag button that opens a list of countries. The chosen region code
 * starts as the device locale's country and is passed to phoneUtility.getExampleNumber, whose
 * result becomes the "+" label and the prefix of fullNumber. Every edit and every country choice
 * revalidates that combined number and sets or clears the field's error. setPhoneNumber loads an
 * existing number by taking the region from it and stripping its prefix.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.galbelia.galbelia.R
import app.databinding.PhoneTextInputBinding
import app.util.addOnTextChanged
import app.util.getCountry
import java.util.Locale

class PhoneTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val phoneUtility: PhoneNumberHelper = PhoneNumberUtils()
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PhoneTextInputBinding.inflate(LayoutInflater.from(context), this, true)

    private var regionCode = "US"

    val fullNumber: String
        get() {
            // If the lookup returns "1" and the field holds "123", the result is "+1123"; an empty
            // field or an empty lookup result gives an empty string.
            val code = phoneUtility.getExampleNumber(regionCode)
            val number = binding.phone.text.toString()
            if (number.isEmpty()) return ""
            val cc = when {
                code.isEmpty() -> ""
                else -> "+$code"
            }
            return when {
                cc.isNotEmpty() -> "$cc$number"
                else -> ""
            }
        }

    var valid = true

    fun isValid() = valid

    init {
        binding.flagPicker.setOnClickListener(::onPickerButtonClick)
        binding.phone.addOnTextChanged { validateNumber() }

        // Show labels for the device's default country
        val defaultCountryCode = Locale.getDefault().country.ifEmpty { "US" }
        // The labels and regionCode follow the locale until a country is picked or
        // setPhoneNumber runs.
        regionCode = defaultCountryCode
        setLabelsFor(defaultCountryCode)
    }

    private fun validateNumber() {
        val number = fullNumber
        // An empty combined number counts as valid, so a blank field, or a region with no lookup
        // result, shows no error.
        valid = number.isEmpty() || phoneUtility.isValidNumber(number)
        binding.phoneLayout.error = when {
            valid -> ""
            else -> context.getString(R.string.invalid_phone_number)
        }
    }

    /*
     * Create a flag emoji based on Country Code
     */
    private fun flagEmoji(regionCode: String): String {
        // Each uppercase letter moves into the Unicode regional indicator range, where 'A' (0x41)
        // becomes U+1F1E6, so 'U' becomes U+1F1FA; a pair of indicators renders as a flag. The
        // code needs at least two characters.
        val firstLetter = Character.codePointAt(regionCode, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(regionCode, 1) - 0x41 + 0x1F1E6
        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    private fun removeCountryCode(phoneNumber: String): String? {
        return phoneUtility.formatNumber(phoneNumber)?.let {
            // removePrefix returns the number unchanged when it does not start with '+' followed
            // by the formatted result.
            phoneNumber.removePrefix("+$it")
        }
    }

    /*
     * Show Country Picker Dialog
     */
    private fun showCountryPicker() {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(getCountry(this@PhoneTextInputView.context))
        }
        // The labels follow getISOCountries order, and onCountrySelected relies on that order to
        // map the tapped position back to a region code.
        val allCountries = Locale.getISOCountries().map { findRegionCode ->
            val local = Locale("", findRegionCode)
            val flag = flagEmoji(local.country)
            "$flag    ${local.displayCountry}"
        }.toTypedArray()
        builder.setItems(allCountries, ::onCountrySelected)
        val dialog = builder.create()
        dialog.show()
    }

    /*
     * Apply the country chosen in the picker
     */
    private fun onCountrySelected(dialogInterface: DialogInterface, pos: Int) {
        val regionCode = Locale.getISOCountries()[pos]
        this.regionCode = regionCode
        setLabelsFor(regionCode)
        validateNumber()
    }

    private fun setLabelsFor(regionCode: String) {
        val code = phoneUtility.getExampleNumber(regionCode)
        val flag = flagEmoji(regionCode)
        binding.flagPicker.text = "$flag ▾"
        binding.countryCodeLabel.text = when {
            code.isEmpty() -> ""
            else -> "+$code"
        }
    }

    fun setPhoneNumber(number: String) {
        // A null result from normalizeNumber falls back to "US" as the region code.
        val normalized = phoneUtility.normalizeNumber(number) ?: "US"
        setLabelsFor(normalized)
        regionCode = normalized
        // When no stripped form is available, a number starting with '+' leaves the field
        // unchanged; any other number, including an empty one, is shown as given.
        removeCountryCode(number)?.let {
            binding.phone.setText(it)
        } ?: when (number.firstOrNull()) {
            '+' ->  {  }
            else ->  binding.phone.setText(number)
        }

    }

    val phoneEdit: EditText
        get() = binding.phone

    private fun onPickerButtonClick(view: View) {
        showCountryPicker()
    }

    companion object {
    }
}
