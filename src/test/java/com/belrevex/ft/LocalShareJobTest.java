package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LocalShareJobTest {

    @Test
    public void localShareOpensTheSystemShareWithTextOrFile() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // This is called directly and not through call(), so no settle runs; the started intents
        // stay queued for getNextStartedActivity.
        game.main().LocalShare(112, "Share", "Come and play", "");
        Intent text = app.getNextStartedActivity();
        File shot = new File(game.main().getExternalFilesDir(null), "shot.png");
        // The shared file must exist before it is shared.
        assertTrue(shot.createNewFile());
        game.main().LocalShare(113, "Share", "", shot.getPath());
        Intent file = app.getNextStartedActivity();
        // The chooser intent wraps the share intent in EXTRA_INTENT.
        assertEquals("Come and play", ((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = ((Intent) file.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI of the app's provider and not as a file path.
        assertEquals("content://com.mirero.saintseiya.gp.am.provider/external_files/shot.png", uri.toString());
    }
}
