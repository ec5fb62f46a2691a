/*
 * Drives the certificate screen end to end. keytool builds a throwaway PKCS12 key pair, the screen
 * is reached through the login screen's drawer, and the file is handed back as the document
 * picker's result. The import is confirmed with the store password, after which the list must show
 * one checked row. Taps toggle that check, and a confirmed long press removes the row until the
 * empty view returns. The BouncyCastle provider is put first before the screen opens and is
 * removed again at the end.
 */
package com.zenlabex.univerge3c.mclib.ui.certificates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.UiSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

/** Client certificates from the login screen's drawer: a PKCS12 file imported, selected and deleted. */
@RunWith(RobolectricTestRunner::class)
class CertificatesTest {
    private val ui = UiSession()

    @Test
    fun importsSelectsAndDeletesAClientCertificate() {
        val dir = Files.createTempDirectory("client-cert").toFile()
        val file = File(dir, "client.p12")
        // keytool is taken from the running JDK's bin directory, so the test needs a Java home
        // that ships keytool.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "client", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=Alice Client", "-validity", "30", "-storetype", "PKCS12", "-keystore", file.path,
            "-storepass", "secret1", "-keypass", "secret1").redirectErrorStream(true).start()
        // A non-zero exit means no key store was written, so the test stops here rather than
        // failing later at import.
        assertEquals(0, process.waitFor())

        // The device's PKCS12 key store is BouncyCastle's: it reads the keys with the file's password.
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        val login = ui.loginScreen()
        ui.drawer(login, R.id.nav_certificates)
        // The cast fails the test if the drawer entry started anything other than
        // CertificatesActivity.
        val screen = ui.start(ui.next()!!) as CertificatesActivity
        val list = screen.findViewById<ListView>(R.id.certificates_list)
        assertTrue(ui.waitFor { list.emptyView.visibility == View.VISIBLE })

        ui.press(screen.findViewById(R.id.certificates_import))
        // Robolectric does not run the picker, so its answer is delivered straight back to the
        // screen as a file: URI for the key store.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The password typed here must match the keytool -storepass above, or the key store cannot
        // be opened.
        ui.confirm(screen.getString(R.string.CERTIMPORT_PASSWORD_TITLE), "secret1")
        assertTrue(ui.waitFor { list.adapter?.count == 1 })
        // The row shows the certificate's CN, taken from the -dname given to keytool.
        assertEquals("Alice Client", list.adapter.getItem(0))

        // the imported certificate is the one in use; a tap clears the choice, another selects it
        assertTrue(list.isItemChecked(0))
        ui.tapRow(list, "Alice Client")
        // -1 is ListView's INVALID_POSITION, meaning no row is checked.
        assertEquals(-1, list.checkedItemPosition)
        ui.tapRow(list, "Alice Client")
        assertTrue(list.isItemChecked(0))

        // The listener is called directly with position 0 and id 0 instead of through a real
        // gesture.
        list.onItemLongClickListener.onItemLongClick(list, ui.reach(list.getChildAt(0)), 0, 0) // a long press on the row
        ui.confirm("Alice Client")
        assertTrue(ui.waitFor { list.adapter.count == 0 && list.emptyView.visibility == View.VISIBLE })
        // Removing BC undoes the insertion at position 1, so BouncyCastle is not left first in the
        // provider list for later tests in the same JVM.
        Security.removeProvider("BC")
        dir.deleteRecursively()
    }
}
