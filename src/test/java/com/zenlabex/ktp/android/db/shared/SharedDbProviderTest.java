/*
 * Installs a package under the partner's name in the shadow package manager, with a single
 * signature, and sets up SharedDbProvider under its authority. The test then calls query on the
 * provider's internal IContentProvider by reflection, passing an AttributionSource naming that
 * package. This way the provider's caller checks run on the same path a cross-process query takes.
 * A selection on kind=PROFILE is sent through the query-args Bundle, and the call must end in a
 * SecurityException.
 */
package com.zenlabex.ktp.android.db.shared;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A partner app asks the provider, through its binder as another process does, for the stored
 * profile XML; signed with a certificate other than the one listed for its package, it is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedDbProviderTest {

    @Test
    public void aPartnerWithAnotherCertificateIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.zenlabex.ktp.android.view";
        partner.signatures = new Signature[] {new Signature("0123456789abcdef")};
        shadowOf(app.getPackageManager()).installPackage(partner);
        SharedDbProvider provider = Robolectric.setupContentProvider(SharedDbProvider.class, "com.zenlabex.ktp.android.view.SharedDbProvider");

        // getIContentProvider is hidden from the public SDK, so it is reached by reflection, as is
        // the query method below.
        Object binder = provider.getClass().getMethod("getIContentProvider").invoke(provider);
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "kind=?");
        // The selection argument is the PROFILE kind's value, so the refusal is tested on a
        // request for the profile rows.
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[] {SharedDbProvider.Kind.PROFILE.getValue()});
        AttributionSource caller = new AttributionSource.Builder(10123).setPackageName(partner.packageName).build();
        try {
            binder.getClass().getMethod("query", AttributionSource.class, android.net.Uri.class, String[].class, Bundle.class,
                    android.os.ICancellationSignal.class).invoke(binder, caller, SharedDbProvider.DEVICE_INFO_URI, null, args, null);
            // Reached only if query returns normally.
            fail("the query is refused");
        } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the query threw, so the cause is checked.
            assertTrue(e.getCause() instanceof SecurityException);
        }
    }
}
