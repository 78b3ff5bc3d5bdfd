/*
 * Robolectric tests of how WebViewAcrivity turns the shared CV into JavaScript calls on a style
 * template, plus the preview screen. render opens the activity, checks which template file it
 * loaded, and swaps in a RecordingWebView so scripts sent after onPageFinished are captured
 * instead of run. It drops the final HTML capture call and checks that each remaining call names a
 * function defined in cv/cv.js. The tests then assert on those script strings, or run them under
 * Rhino to see the arguments the page would actually receive.
 */
package io.dravilia.resume.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import io.dravilia.resume.builder.models.CvData;
import io.dravilia.resume.builder.models.Education;
import io.dravilia.resume.builder.models.Experience;
import io.dravilia.resume.builder.models.References;
import io.dravilia.resume.builder.models.Skills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RenderTest {

    /** Keeps every script the activity sends once its page has finished. */
    static class RecordingWebView extends WebView {
        /**
         * Scripts are kept in the order loadUrl is called, which render relies on when it removes
         * the last one.
         */
        final List<String> scripts = new ArrayList<>();

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // super is not called, so nothing is loaded; the URL is only recorded.
            scripts.add(url);
        }
    }

    static String asset(Context context, String path) throws Exception {
        try (InputStream in = context.getAssets().open(path); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole asset
            // as one string. An empty asset makes next throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Starts WebViewAcrivity with the style, does the host's part and returns the scripts sent. */
    static List<String> render(int style) throws Exception {
        WebViewAcrivity activity = Robolectric.buildActivity(WebViewAcrivity.class,
                new Intent().putExtra("selected_style", style)).setup().get();
        WebView page = activity.wv;
        String url = shadowOf(page).getLastLoadedUrl();
        // Style indexes start at 0 while template files are numbered from 1, so style 2 loads
        // style3.html.
        assertEquals("file:///android_asset/cv/style" + (style + 1) + ".html", url);
        String template = asset(activity, url.substring("file:///android_asset/".length()));
        // The template must load cv.js, the file whose function definitions are checked below.
        assertTrue(template.contains("<script src=\"cv.js\">"));

        RecordingWebView recorder = new RecordingWebView(activity);
        // The field is replaced before onPageFinished runs, so scripts sent through activity.wv
        // reach the recorder. The original page is still passed to the client as the finished
        // view.
        activity.wv = recorder;
        shadowOf(page).getWebViewClient().onPageFinished(page, url);

        // The page is captured last; every function called before it is defined by the templates' script.
        List<String> scripts = recorder.scripts;
        assertTrue(scripts.remove(scripts.size() - 1).startsWith("javascript:window.HtmlViewer.showHTML("));
        String functions = asset(activity, "cv/cv.js");
        // The pattern takes the function name at the start of each script: javascript:addSkill(
        // yields addSkill, which then must appear in cv.js as "function addSkill(".
        Matcher call = Pattern.compile("^javascript:([A-Za-z]+)\\(").matcher("");
        for (String script : scripts) {
            // Each failing script is used as the assertion message, so a failure shows which call
            // was undefined.
            assertTrue(script, call.reset(script).find() && functions.contains("function " + call.group(1) + "("));
        }
        return scripts;
    }

    @Test
    public void style3SendsEveryValueAndMarksTheLastItems() throws Exception {
        CvFixture.filled();

        List<String> scripts = render(2);

        assertTrue(scripts.contains("javascript:addPersonalDetaisl(\"Ada Byron\",\"Analyst\",\"ada@example.org\",\"ada.example.org\",\"555-0100\",\"Build engines\")"));
        assertTrue(scripts.contains("javascript:removePicture();"));
        assertTrue(scripts.contains("javascript:addSkill(\"Algorithms\",\"</br>\")"));
        // Course and dates are joined into one string. The final flag is "true" only on the last
        // list entry: the fixture's first education entry gets "false" and the second gets "true".
        assertTrue(scripts.contains("javascript:addEducation(\"London U\",\"Maths  ( 1830 - 1833 )\",\"honours\",\"false\")"));
        assertTrue(scripts.contains("javascript:addEducation(\"Home\",\"Logic  ( 1834 - 1835 )\",\"tutor\",\"true\")"));
        assertTrue(scripts.contains("javascript:addExperience(\"Programmer\",\"Engines Ltd\",\"1840\",\"1843\",\"notes\",\"false\")"));
        assertTrue(scripts.contains("javascript:addExperience(\"Adviser\",\"Looms plc\",\"1844\",\"1850\",\"cards\",\"true\")"));
        assertTrue(scripts.contains("javascript:addreference(\"C. Babbage\",\"Inventor\",\"Engines Ltd\",\"London\",\"555-0199\",\"true\")"));
        for (String script : scripts) {
            // With every section filled, no style 3 script may contain the Technical text or call
            // a reference or work-experience removal function.
            assertFalse(script, script.contains("Technical") || script.contains("javascript:removeR") || script.contains("javascript:removeW"));
        }
    }

    @Test
    public void style1RemovesTheEmptySections() throws Exception {
        CvData cv = CvFixture.empty();
        cv.personal_info.setName("Ada Byron");
        // An empty email counts as missing just like a null one, so removeEmail is expected.
        cv.personal_info.setEmail_address("");

        List<String> scripts = render(0);

        for (String remove : new String[]{"removePicture();", "removePersonalProfile()", "removeWorkExperience()",
                "removeKeySkills()", "removeEmail()", "removeWebsite()", "removeRefferences()"}) {
            assertTrue(remove, scripts.contains("javascript:" + remove));
        }
        // Eight scripts leave room for exactly one call besides the seven removals; render has
        // already dropped the capture call.
        assertEquals(8, scripts.size());
    }

    @Test
    public void quotesBackslashesPercentSignsAndMarkupReachEveryTemplateAsText() throws Exception {
        // The value mixes quotes, a backslash, a percent sequence and markup. After Uri.decode,
        // %22 survives as typed only if the activity percent-encoded its percent sign.
        String text = "Ada \"Lovelace\" \\ 100%22 <b>bold</b>";
        for (int style = 0; style < 3; style++) {
            CvData cv = CvFixture.empty();
            cv.personal_info.setName(text);
            cv.professional_info.getSkills_info().add(new Skills(text));
            cv.professional_info.getEducation_info().add(new Education("Maths", text, "1830", "1833", "honours"));
            cv.professional_info.getExperience_info().add(new Experience(text, "Programmer", "1840", "1843", "notes"));
            cv.references_info.add(new References(text, "Inventor", "Engines Ltd", "London", "555-0199", "cb@example.org"));

            // Runs each script as the page would: the javascript: URL is percent-decoded, and the
            // template function it calls is stood in for by one that keeps its arguments.
            List<String> received = new ArrayList<>();
            org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
            try {
                Scriptable page = js.initStandardObjects();
                for (String script : render(style)) {
                    String call = Uri.decode(script.substring("javascript:".length()));
                    // Each call's function is defined fresh to copy its arguments into args, so
                    // evaluating the call leaves exactly what the page would receive.
                    js.evaluateString(page, "var args = []; function " + call.substring(0, call.indexOf('('))
                            + "() { args = Array.prototype.slice.call(arguments); }", "template", 1, null);
                    // The script itself is the source name, so an evaluation error names the
                    // script that caused it.
                    js.evaluateString(page, call, script, 1, null);
                    // A call with no arguments leaves args empty and adds nothing.
                    for (Object arg : (NativeArray) page.get("args", page)) {
                        received.add(String.valueOf(arg));
                    }
                }
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            // Five fields hold the value. Style 3 must deliver it five times and styles 1 and 2
            // four times, so one of those fields is not sent by the first two templates.
            assertEquals("style " + (style + 1), style == 2 ? 5 : 4, Collections.frequency(received, text));
        }
    }

    @Test
    public void previewShowsStyle1AndItsButtonsSwitchStyles() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Before any button is pressed, the preview starts on style 1.
        assertEquals("file:///android_asset/preview/style1/index.html", shadowOf(preview.wv).getLastLoadedUrl());

        int[] buttons = {R.id.btn_style1, R.id.btn_style2, R.id.btn_style3};
        for (int i = 0; i < 3; i++) {
            preview.findViewById(buttons[i]).performClick();
            String url = shadowOf(preview.wv).getLastLoadedUrl();
            assertEquals("file:///android_asset/preview/style" + (i + 1) + "/index.html", url);
            // Each preview page must embed the matching CV template with the #sample fragment,
            // resolved two folders up from preview/styleN/.
            assertTrue(asset(preview, url.substring("file:///android_asset/".length()))
                    .contains("../../cv/style" + (i + 1) + ".html#sample"));
        }
    }
}
