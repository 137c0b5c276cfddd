/*
 * Extension functions that turn TextViews and EditTexts into tap-to-pick form fields. Each add...
 * function stops the soft keyboard from opening on focus and wires the click listener, and in most
 * cases the focus listener, to a show... function that builds and shows a dialog. The dialog's
 * selection callback passes the chosen value to the caller, and most pickers also write its label
 * back into the view. The set...Text helpers render stored values for prefilling a form, and the
 * validators set or clear the error on a TextInputLayout. Dates move as seconds since the epoch
 * and are formatted and parsed in UTC with one fixed pattern, so text and seconds convert back and
 * forth consistently.
 */
package app.util

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.Region2
import app.state.FirebaseEnvironment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Shared by the date format and the calendar, so a picked day and its formatted text fall on the
 * same date whatever the device time zone is.
 */
private val utcZone: TimeZone = TimeZone.getTimeZone("UTC")

/**
 * The focus listener also opens the dialog, so moving into the field with focus navigation shows
 * the choices without needing a tap.
 */
fun TextView.addOnNicuStayClick(onResult: (Boolean) -> Unit) {
    this.showSoftInputOnFocus = false
    this.setOnClickListener { showNicuDialog(onResult) }
    this.setOnFocusChangeListener { view, b -> if(b) { showNicuDialog(onResult) } }
}

private fun TextView.showNicuDialog(onResult: (Boolean) -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.apply {
        setTitle(this@showNicuDialog.context.nicuStay)
        val choices = arrayOf(
            this@showNicuDialog.context.no,
            this@showNicuDialog.context.yes
        )
        // Index 0 is the first entry, "no", and any other index means "yes". The callback runs
        // before the view text is replaced.
        setItems(choices) { _, selected -> text = if(selected == 0) { onResult(false);this@showNicuDialog.context.no } else { onResult(true); this@showNicuDialog.context.yes }
        }
        val dialog = builder.create()
        dialog.show()
    }
}

/**
 * The list is read each time the dialog opens and is never modified here. Pre-checked boxes
 * therefore show whatever the caller has stored in it by then, usually through raceSelected.
 */
fun TextView.addOnRaceClick(racesCurrentlySelected: ArrayList<Race>, raceSelected: (Race, Boolean) -> Unit) {
    this.showSoftInputOnFocus = false
    this.setOnClickListener { showRaceDialog(racesCurrentlySelected, raceSelected) }
    this.setOnFocusChangeListener { view, b -> if(b) { showRaceDialog(racesCurrentlySelected, raceSelected) } }
}

fun TextView.showRaceDialog(racesCurrentlySelected: ArrayList<Race>, raceSelected: (Race, Boolean) -> Unit) {
    val builder = AlertDialog.Builder(this.context)
    builder.apply {
        setTitle(this@showRaceDialog.context.childsRace)
        val choices = arrayOf(
            this@showRaceDialog.context.getString(Race.White().stringId),
            this@showRaceDialog.context.getString(Race.Hispanic().stringId),
            this@showRaceDialog.context.getString(Race.Black().stringId),
            this@showRaceDialog.context.getString(Race.Asian().stringId),
            this@showRaceDialog.context.getString(Race.Indian().stringId),
            this@showRaceDialog.context.getString(Race.NativeIslander().stringId),
            this@showRaceDialog.context.getString(Race.OtherRace().stringId)
        )
        // These flags must stay in the same order as choices and as the when below. Each one
        // depends on Race equality through contains.
        val currentlySelected = booleanArrayOf(
            racesCurrentlySelected.contains(Race.White()),
            racesCurrentlySelected.contains(Race.Hispanic()),
            racesCurrentlySelected.contains(Race.Black()),
            racesCurrentlySelected.contains(Race.Asian()),
            racesCurrentlySelected.contains(Race.Indian()),
            racesCurrentlySelected.contains(Race.NativeIslander()),
            racesCurrentlySelected.contains(Race.OtherRace())
        )
        // The callback fires on every toggle, with selection true when a box is checked and false
        // when it is unchecked. This picker never writes text into the view.
        this.setMultiChoiceItems(choices, currentlySelected) { _, selected, selection ->
            when(selected) {
                0 -> raceSelected(Race.White(), selection)
                1 -> raceSelected(Race.Hispanic(), selection)
                2 -> raceSelected(Race.Black(), selection)
                3 -> raceSelected(Race.Asian(), selection)
                4 -> raceSelected(Race.Indian(), selection)
                5 -> raceSelected(Race.NativeIslander(), selection)
                else -> raceSelected(Race.OtherRace(), selection)
            }
        }
        val dialog = builder.create()
        dialog.show()
    }
}

/**
 * Only a click listener is set, so moving focus into this field does not open the picker.
 */
fun TextView.addOnRegionClick(firebasesAvailable: ArrayList<FirebaseEnvironment>, regionSelected: (Region2) -> Unit) {
    this.showSoftInputOnFocus = false
    this.setOnClickListener { showRegionPicker(firebasesAvailable, regionSelected) }
}

fun TextView.showRegionPicker(firebasesAvailable: ArrayList<FirebaseEnvironment>, onRegionSelected: (Region2) -> Unit) {
    // Hides the keyboard when the lookup, which includes this view itself, finds a
    // TextInputEditText with id editText.
    findViewById<TextInputEditText>(R.id.editText)?.hideKeyboard()
    val builder = AlertDialog.Builder(context)
    builder.apply {
        setTitle(this@showRegionPicker.context.getString(R.string.select_region))
        // Only regions whose environment is among the available Firebase environments are shown,
        // in Region2 declaration order. If one region's environment is missing, that region drops
        // out and the indices of the regions after it shift down.
        val displayedRegions = Region2.values().filter { availableRegion -> firebasesAvailable.map { it.environment }.contains(availableRegion.environment) }
        val regionNames = displayedRegions.map { region -> this@showRegionPicker.context.getString(region.displayRegion) }
        setItems(regionNames.toTypedArray()) { _, selected ->
            val selection = displayedRegions[selected]
            onRegionSelected(selection)
            this@showRegionPicker.setRegionText(selection)
        }
        val dialog = builder.create()
        dialog.show()
    }
}

fun TextView.addOnRelationshipClick(relationshipSelected: (Relationship) -> Unit) {
    this.showSoftInputOnFocus = false
    // Losing focus returns early, so only gaining focus opens the picker.
    this.setOnFocusChangeListener { _, b -> if(!b) { return@setOnFocusChangeListener }; showRelationshipPicker(relationshipSelected) }
    this.setOnClickListener { showRelationshipPicker(relationshipSelected) }
}

fun TextView.showRelationshipPicker(relationshipSelected: (Relationship) -> Unit) {
    findViewById<TextInputEditText>(R.id.editText)?.hideKeyboard()
    val builder = AlertDialog.Builder(context)
    builder.apply {
        setTitle(this@showRelationshipPicker.context.childsRelationship)
        val choices = arrayOf(
            this@showRelationshipPicker.context.getString(Relationship.Biological().stringId),
            this@showRelationshipPicker.context.getString(Relationship.Adopted().stringId),
            this@showRelationshipPicker.context.getString(Relationship.GeneralCare().stringId),
            this@showRelationshipPicker.context.getString(Relationship.Grandchild().stringId),
            this@showRelationshipPicker.context.getString(Relationship.Other().stringId),
            this@showRelationshipPicker.context.getString(Relationship.Unknown().stringId)
        )
        setItems(choices) { _, selected ->
            when(selected) {
                // The field text comes from fixed string resources rather than from each
                // relationship's stringId. Unknown, at the last index, clears the text, which
                // matches how setRelationshipText renders it.
                0 -> { relationshipSelected(Relationship.Biological()); text = resources.getString(R.string.biological_child) }
                1 -> { relationshipSelected(Relationship.Adopted()); text = resources.getString(R.string.adopted_child) }
                2 -> { relationshipSelected(Relationship.GeneralCare()); text = resources.getString(R.string.general_care) }
                3 -> { relationshipSelected(Relationship.Grandchild()); text = resources.getString(R.string.grandchild) }
                4 -> { relationshipSelected(Relationship.Other()); text = resources.getString(R.string.other_family) }
                else -> { relationshipSelected(Relationship.Unknown()); text = "" }
            }
        }
        val dialog = builder.create()
        dialog.show()
    }
}

/**
 * A default of zero or less leaves the calendar at the current moment. For example, 86400.0
 * becomes 86,400,000 ms, which is Jan 02, 1970 UTC. The dialog is returned so the caller can
 * dismiss it.
 */
fun TextView.showDatePicker(defaultDateSecs: Double, dateSelected: (Double) -> Unit): DatePickerDialog {
    findViewById<TextInputEditText>(R.id.editText)?.hideKeyboard()
    val format = createDateFormat()
    val calendar = createUtcCalendar()
    if (defaultDateSecs > 0) {
        calendar.timeInMillis = (defaultDateSecs * 1000).toLong()
    }
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // Only year, month and day are overwritten, so the result keeps the time of day from the
    // default or from the current clock. The callback can therefore get a value such as 86400 plus
    // a time offset, not always midnight.
    val dateDialog = DatePickerDialog(this.context, R.style.DeprecatedDatePickerStyle,
        { _, dateYear, dateMonth, dateDay ->
            calendar.apply {
                set(Calendar.YEAR, dateYear)
                set(Calendar.MONTH, dateMonth)
                set(Calendar.DAY_OF_MONTH, dateDay)
            }
            this.text = format.format(calendar.time)
            // Divides by 1000.0 so that milliseconds remain as the fractional part of the seconds
            // value.
            dateSelected(calendar.timeInMillis / 1000.0)
        }, year, month, day)
    dateDialog.show()
    return dateDialog
}

fun TextView.showGenderPicker(onGenderSelected: (Gender) -> Unit) {
    findViewById<TextInputEditText>(R.id.editText)?.hideKeyboard()
    AlertDialog.Builder(context).apply {
        setTitle(this@showGenderPicker.context.childsGender)
        // This one array supplies both the labels and the lookup by index, so their order always
        // agrees.
        val genders = arrayOf(Gender.Male(), Gender.Female(), Gender.Unknown())
        val choices = genders.map { gender -> this@showGenderPicker.context.getString(gender.stringId) }
        setItems(choices.toTypedArray()) { _, selectedIndex ->
            val selection = genders[selectedIndex]
            onGenderSelected(selection)
            this@showGenderPicker.text = this@showGenderPicker.context.getString(selection.stringId)
        }
    }.create().show()
}

fun EditText.addOnActionTrigger(action: () -> Unit) {
    this.showSoftInputOnFocus = false // prevent showing the keyboard on focus
    this.setOnFocusChangeListener { _, b -> if (b) { action() } }
    this.setOnClickListener { action() }
}

/**
 * The watcher receives the whole text after every change. A null Editable is reported as an empty
 * string.
 */
fun EditText.addOnTextChanged(watcher: (String) -> Unit) = this.addTextChangedListener(object: TextWatcher {
    override fun afterTextChanged(s: Editable?) { watcher(s?.toString() ?: "") }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Not used */ }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Not used */ }
})

/**
 * The value is passed on as the seconds argument of showDatePicker. It is captured once, so every
 * later opening starts from this same default, not from the last pick.
 */
fun EditText.addOnDateClick(defaultDateMillis: Double = 0.0,
                            dateSelected: (Double) -> Unit) {
    this.showSoftInputOnFocus = false // prevent showing the keyboard on focus
    this.setOnFocusChangeListener { _, b -> if (!b) { return@setOnFocusChangeListener }; this.showDatePicker(defaultDateMillis, dateSelected) }
    this.setOnClickListener { this.showDatePicker(defaultDateMillis, dateSelected) }
}

fun TextView.addOnGenderClick(genderSelected: (Gender) -> Unit) {
    this.showSoftInputOnFocus = false // prevent showing the keyboard on focus
    this.setOnFocusChangeListener { _, b ->  if(!b) { return@setOnFocusChangeListener }; this.showGenderPicker(genderSelected) }
    this.setOnClickListener { this.showGenderPicker(genderSelected) }
}

/**
 * The !! throws if the layout has no EditText attached. An empty field gets the empty-email error,
 * and a non-empty field is checked against the email pattern.
 */
fun TextInputLayoutView.validateEmail(): Boolean {
    val textLayout = findViewById<TextInputLayout>(R.id.textLayout)
    val text = textLayout.editText!!.text
    return if (TextUtils.isEmpty(text)) {
        textLayout.error = resources.getString(R.string.email_cant_be_empty)
        false
    } else if (text.isValidEmail()) {
        textLayout.error = ""
        true
    } else {
        textLayout.error = resources.getString(R.string.invalid_email)
        false
    }
}

/**
 * Only emptiness is checked, so a name made only of spaces is accepted.
 */
fun TextInputLayoutView.validateName(): Boolean {
    val text = findViewById<TextInputLayout>(R.id.textLayout).editText!!.text
    return if (text.isEmpty()) {
        findViewById<TextInputLayout>(R.id.textLayout).error = resources.getString(R.string.name_cant_be_empty)
        false
    } else {
        findViewById<TextInputLayout>(R.id.textLayout).error = ""
        true
    }
}

fun EditText.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun CharSequence.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

private fun createDateFormat(): DateFormat {
    // With Locale.US the output looks like "Jan 02, 1970". parseDateSeconds reads text back with
    // the same format.
    val format = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    format.timeZone = utcZone
    return format
}

private fun createUtcCalendar(): Calendar {
    // Starts at the current instant. Setting the zone keeps that instant and recomputes the field
    // values in UTC.
    val calendar = Calendar.getInstance()
    calendar.timeZone = utcZone
    return calendar
}

/**
 * The instant is formatted in UTC, whatever zone the given calendar uses.
 */
fun TextView.setDateText(calendar: Calendar) {
    val format = createDateFormat()
    this.text = format.format(calendar.time)
}

fun TextView.setRegionText(region: Region2) {
    this.text = this.context.getString(region.displayRegion)
}

/**
 * Unknown renders as empty text, so the field looks unset.
 */
fun TextView.setGenderText(gender: Gender) {
    this.text = when(gender) {
        is Gender.Male -> this.resources.getString(gender.stringId)
        is Gender.Female -> this.resources.getString(gender.stringId)
        is Gender.Unknown -> ""
    }
}

fun TextView.setNicuStayText(nicuStay: Boolean) {
    val nicuStayText = when(nicuStay) {
        true -> this.context.yes
        else -> this.context.no
    }
    this.text = nicuStayText
}

fun TextView.setRelationshipText(relationship: Relationship) {
    // Unknown is recognised by its string id and shown as empty text, not as its label.
    this.text = if (relationship.stringId == R.string.unknown) {
        ""
    } else {
        this.context.getString(relationship.stringId)
    }
}

/**
 * Parses with the same UTC pattern that the date picker writes, then truncates milliseconds to
 * whole seconds. For example, "Jan 02, 1970" gives 86400. Text that cannot be parsed returns null.
 */
fun TextView.parseDateSeconds(): Long? {
    return try {
        createDateFormat().parse(this.text.toString())
            ?.time
    } catch (ignored: ParseException) {
        null
    }?.div(1000)
}
