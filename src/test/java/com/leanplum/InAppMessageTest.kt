package com.leanplum

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.galbelia.galbelia.R
import com.leanplum.owlettemplates.OwletBackgroundImageMessageTemplate
import com.leanplum.owlettemplates.OwletMessageTemplates
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InAppMessageTest {

    @Test
    fun `a background image message shows over the current screen and its button opens the message's url`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val template = OwletBackgroundImageMessageTemplate()
        // A campaign's message as Leanplum hands it to the template: its arguments and a background image.
        val message = object : ActionContext(template.name, template.createActionArgs(activity)) {
            override fun streamNamed(argName: String) = ByteArrayOutputStream()
                .also { ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray().inputStream()
        }

        template.handleAction(message)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(OwletMessageTemplates.TitleTextDefault, dialog.findViewById<TextView>(R.id.title)!!.text)
        // The button runs the "Open Owlet URL" action that GalbeLiaApp registered.
        dialog.findViewById<TextView>(R.id.dismissModalButton)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(OwletMessageTemplates.DefaultURL), opened.data)
        assertFalse(dialog.isShowing)
    }
}
