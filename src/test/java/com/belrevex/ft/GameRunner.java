package com.belrevex.ft;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the program as the phone does and reads the game's calls, one per line, from the
 * file named by -Dscript (see README). Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowHostActivityManager.class)
public class GameRunner {
    /**
     * A word is either a double-quoted run, which may hold spaces or be empty and loses its
     * quotes, or a run of non-space characters. For example, type name "A B" gives [type, name, A
     * B].
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void run() throws Exception {
        GameSession game = new GameSession();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            List<String> w = new ArrayList<>();
            Matcher m = WORD.matcher(line);
            while (m.find()) {
                w.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            // Blank lines are skipped, and so are lines whose first word starts with #, even when
            // that word is quoted.
            if (w.isEmpty() || w.get(0).startsWith("#")) {
                continue;
            }
            // Each step is echoed before its own output, so the log reads in order.
            game.report(line);
            List<String> args = w.subList(1, w.size());
            switch (w.get(0)) {
                case "click": game.click(args.get(0)); break;
                case "type": game.type(args.get(0), args.get(1)); break;
                case "back": game.back(); break;
                case "shot": game.shot(args.get(0)); break;
                case "js":
                    game.report("=> " + game.js(args.get(0), args.get(1), args.subList(2, args.size()).toArray(new String[0])));
                    break;
                case "result":
                    Intent data = new Intent();
                    // The extras come after the two codes as key=value pairs, split at the first
                    // '='. A value may hold '=', but a pair without one throws.
                    for (String kv : args.subList(2, args.size())) {
                        data.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                    }
                    game.result(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), data);
                    break;
                // Any other first word is a MainActivity method, called with string arguments that
                // convert turns into the parameter types.
                default: game.call(w.get(0), args.toArray());
            }
        }
    }
}
