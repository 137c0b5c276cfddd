/*
 * Launches the signed-in app under Robolectric, shows two message templates with
 * Leanplum.showMessage and checks the dialogs they put up. shown() waits for a showing latest
 * dialog that differs from the one passed in, so each message's dialog is told apart from what was
 * on screen before. imageWidth() reads the bitmap width from the dialog's image view. One 4 by 2
 * PNG in a temp file serves as both messages' image, so a width of 4 shows the file was loaded.
 */
package com.leanplum

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import backend.LoopbackBackend
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.leanplum.owlettemplates.OwletMessageTemplates
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InAppMessageTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    private fun shown(previous: Dialog?): Dialog {
        // While previous is still the latest dialog the condition stays false; a dialog that never
        // shows fails the assertion.
        assertTrue(until { ShadowDialog.getLatestDialog().let { it != previous && it?.isShowing == true } })
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.imageWidth() = (findViewById<ImageView>(R.id.image)!!.drawable as BitmapDrawable).bitmap.width

    @Test
    fun `a campaign's background image and sub image messages show over home with their images, and the button opens the message's url`() {
        AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch()
        // The campaign's image, as the SDK keeps a message's downloaded file.
        val image = File.createTempFile("message", ".png").also { ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", it) }

        assertTrue(Leanplum.showMessage(OwletMessageTemplates.BackgroundImageMessageType,
            mapOf(OwletMessageTemplates.TitleTextArgument to "Sleep tips inside", OwletMessageTemplates.BackgroundImageArgument to image.path)))
        // Passing the dialog that was latest before the call makes shown wait for a new one.
        val background = shown(ShadowDialog.getLatestDialog())
        assertEquals("Sleep tips inside", background.findViewById<TextView>(R.id.title)!!.text)
        assertEquals(4, background.imageWidth())
        // The button runs the "Open Owlet URL" action that GalbeLiaApp registered.
        background.findViewById<TextView>(R.id.dismissModalButton)!!.performClick()
        // With no URL argument given, the click starts an ACTION_VIEW activity for DefaultURL.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(OwletMessageTemplates.DefaultURL), opened.data)
        assertFalse(background.isShowing)

        assertTrue(Leanplum.showMessage(OwletMessageTemplates.SubImageMessageType,
            mapOf(OwletMessageTemplates.MessageTextArgument to "A new sock is out", OwletMessageTemplates.SubImageArgument to image.path)))
        // Waits for a dialog other than the background one just closed.
        val subImage = shown(background)
        assertEquals("A new sock is out", subImage.findViewById<TextView>(R.id.message)!!.text)
        assertEquals(4, subImage.imageWidth())
    }
}
