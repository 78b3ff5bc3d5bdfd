/*
 * Shows a chosen résumé template in a WebView, fills it from the shared CvData singleton, and
 * turns the filled page into a PDF saved to external storage. onCreate loads one of three bundled
 * HTML templates and sets a WebViewClient whose onPageFinished sends javascript: calls that insert
 * personal details, skills, education, experience and, for the third template, references. It then
 * removes empty sections and sends the page's markup back through the HtmlViewer bridge into
 * htmlcode. The download menu item or the generate button posts htmlcode to a remote conversion
 * service through Volley. The reply bytes are written to a file, a notification is posted and the
 * activity finishes with RESULT_OK; nothing can be converted until the bridge has filled htmlcode.
 */
package io.dravilia.resume.builder;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import io.dravilia.resume.builder.models.CvData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class WebViewAcrivity extends AppCompatActivity {
    /**
     * The WebView holding the template; the fill scripts, clearEmpty's removal calls and the final
     * markup snapshot all go through it.
     */
    WebView wv;
    /**
     * Markup of the filled page, written only by the HtmlViewer bridge after all insert and remove
     * scripts, and null until then. Both conversion paths require it to be non-null and longer
     * than two characters.
     */
    String htmlcode;
    /**
     * Volley queue created lazily on the first conversion and reused for later ones; onDestroy
     * stops it.
     */
    RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acrivity);
        wv = findViewById(R.id.webView1);
        // JavaScript must be enabled both for the javascript: URLs below to run and for the page
        // to call back into HtmlViewer.
        wv.getSettings().setJavaScriptEnabled(true);
        // The name HtmlViewer must match window.HtmlViewer in the final script that sends the page
        // markup back.
        wv.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        // getExtras() must not be null, so the intent has to carry extras. getInt returns 0 when
        // the key is absent, which falls back to the first template. Values other than 0, 1 or 2
        // load no page and set no client, so htmlcode stays null.
        int recievedValue = getIntent().getExtras().getInt("selected_style");
        if (recievedValue == 0) {
            wv.loadUrl("file:///android_asset/cv/style1.html");
        } else if (recievedValue == 1) {
            wv.loadUrl("file:///android_asset/cv/style2.html");
        } else if (recievedValue == 2) {
            wv.loadUrl("file:///android_asset/cv/style3.html");
        }

        if (recievedValue == 0) {
            // Style 0 filler: it sends the picture or removes it, passes addSkill a single
            // argument, and gives addEducation and addExperience no last-entry flag.
            wv.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    String script;
                    CvData mCvData = CvData.getInstance();

                    // Every text value goes through jsString, so quotes, markup and percent signs
                    // in user text can't end the literal early. A null field arrives as the text
                    // null because jsString uses String.valueOf.
                    script = "javascript:addPersonalDetaisl(" + jsString(mCvData.personal_info.getName()) + "," + jsString(mCvData.personal_info.getCurrent_job_title()) + "," + jsString(mCvData.personal_info.getEmail_address()) + "," + jsString(mCvData.personal_info.getWebsite()) + "," + jsString(mCvData.personal_info.getPhone_number()) + "," + jsString(mCvData.personal_info.getObjective_statement()) + ")";
                    wv.loadUrl(script);
                    if (mCvData.personal_info.getProfile_image() != null) {
                        // The picture is passed as Base64 JPEG text from getStringImage and placed
                        // directly between quotes, without jsString.
                        script = "javascript:changePicture(\"" + getStringImage(mCvData.personal_info.getProfile_image()) + "\")";
                    } else {
                        script = "javascript:removePicture();";
                    }
                    wv.loadUrl(script);
                    // Each skill is a separate javascript: load issued in list order, so the
                    // template receives skills in the order stored in CvData.
                    for (int j = 0; j < mCvData.professional_info.getSkills_info().size(); j++) {
                        script = ("javascript:addSkill(" + jsString(mCvData.professional_info.getSkills_info().get(j).getTitle()) + ")");
                        wv.loadUrl(script);
                    }
                    // Logs the last script built, which is the final addSkill call, or the
                    // personal details call when there are no skills.
                    Log.d("testDisplay", "size edu  " + script);
                    for (int j = 0; j < mCvData.professional_info.getEducation_info().size(); j++) {
                        // Course and dates are joined into one string before escaping: course BSc,
                        // start A and end B give BSc  ( A - B ), with two spaces before the
                        // parenthesis.
                        script = ("javascript:addEducation(" + jsString(mCvData.professional_info.getEducation_info().get(j).getInstitute()) + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getCourse() + "  ( " + mCvData.professional_info.getEducation_info().get(j).getStartDate() + " - " + mCvData.professional_info.getEducation_info().get(j).getEndDate() + " )") + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getOtherInfo()) + ")");
                        wv.loadUrl(script);
                    }

                    for (int j = 0; j < mCvData.professional_info.getExperience_info().size(); j++) {
                        script = ("javascript:addExperience(" + jsString(mCvData.professional_info.getExperience_info().get(j).getJob_title()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getCompany()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getStartDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getEndDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getOtherInfo()) + ")");
                        wv.loadUrl(script);

                    }
                    // clearEmpty runs after all inserts so its removal calls act on the filled
                    // page. The snapshot below is sent last so it reflects both.
                    clearEmpty(mCvData);
                    // Sends the whole document's markup, wrapped in html tags, to
                    // MyJavaScriptInterface.showHTML, which stores it in htmlcode for conversion.
                    wv.loadUrl(
                            "javascript:window.HtmlViewer.showHTML" +
                                    "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                }
            });
        } else if (recievedValue == 1) {
            // Style 1 filler: it makes no picture call, gives addSkill a line-break tag as a
            // second argument, and adds a flag to education and experience calls marking the last
            // entry.
            wv.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {

                    String script;
                    CvData mCvData = CvData.getInstance();

                    script = "javascript:addPersonalDetaisl(" + jsString(mCvData.personal_info.getName()) + "," + jsString(mCvData.personal_info.getCurrent_job_title()) + "," + jsString(mCvData.personal_info.getEmail_address()) + "," + jsString(mCvData.personal_info.getWebsite()) + "," + jsString(mCvData.personal_info.getPhone_number()) + "," + jsString(mCvData.personal_info.getObjective_statement()) + ")";
                    Log.d("testDisplay", script);

                    wv.loadUrl(script);
                    for (int j = 0; j < mCvData.professional_info.getSkills_info().size(); j++) {
                        script = ("javascript:addSkill(" + jsString(mCvData.professional_info.getSkills_info().get(j).getTitle()) + ",\"" + "</br>" + "\")");
                        wv.loadUrl(script);
                    }

                    // count runs one ahead of j, so count == listsize only on the last entry. With
                    // three entries the calls pass false, false, true; an empty list sends
                    // nothing.
                    int count = 1;
                    int listsize = mCvData.professional_info.getEducation_info().size();
                    for (int j = 0; j < mCvData.professional_info.getEducation_info().size(); j++) {
                        if (count == listsize) {
                            script = ("javascript:addEducation(" + jsString(mCvData.professional_info.getEducation_info().get(j).getInstitute()) + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getCourse() + "  ( " + mCvData.professional_info.getEducation_info().get(j).getStartDate() + " - " + mCvData.professional_info.getEducation_info().get(j).getEndDate() + " )") + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getOtherInfo()) + ",\"true\")");
                        } else {
                            script = ("javascript:addEducation(" + jsString(mCvData.professional_info.getEducation_info().get(j).getInstitute()) + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getCourse() + "  ( " + mCvData.professional_info.getEducation_info().get(j).getStartDate() + " - " + mCvData.professional_info.getEducation_info().get(j).getEndDate() + " )") + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getOtherInfo()) + ",\"false\")");

                        }
                        wv.loadUrl(script);
                        count++;
                    }

                    count = 1;
                    listsize = mCvData.professional_info.getExperience_info().size();
                    for (int j = 0; j < mCvData.professional_info.getExperience_info().size(); j++) {
                        if (count == listsize) {
                            script = ("javascript:addExperience(" + jsString(mCvData.professional_info.getExperience_info().get(j).getJob_title()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getCompany()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getStartDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getEndDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getOtherInfo()) + ",\"true\")");
                        } else {
                            script = ("javascript:addExperience(" + jsString(mCvData.professional_info.getExperience_info().get(j).getJob_title()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getCompany()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getStartDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getEndDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getOtherInfo()) + ",\"false\")");

                        }
                        wv.loadUrl(script);
                        count++;
                    }
                    clearEmpty(mCvData);
                    wv.loadUrl(
                            "javascript:window.HtmlViewer.showHTML" +
                                    "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                }
            });
        } else if (recievedValue == 2) {
            // Style 2 filler: like style 1, but it also sends the picture and, alone among the
            // three, the references list.
            wv.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    String script;
                    CvData mCvData = CvData.getInstance();

                    script = "javascript:addPersonalDetaisl(" + jsString(mCvData.personal_info.getName()) + "," + jsString(mCvData.personal_info.getCurrent_job_title()) + "," + jsString(mCvData.personal_info.getEmail_address()) + "," + jsString(mCvData.personal_info.getWebsite()) + "," + jsString(mCvData.personal_info.getPhone_number()) + "," + jsString(mCvData.personal_info.getObjective_statement()) + ")";
                    wv.loadUrl(script);
                    if (mCvData.personal_info.getProfile_image() != null) {
                        script = "javascript:changePicture(\"" + getStringImage(mCvData.personal_info.getProfile_image()) + "\")";
                    } else {
                        script = "javascript:removePicture();";
                    }
                    wv.loadUrl(script);
                    for (int j = 0; j < mCvData.professional_info.getSkills_info().size(); j++) {
                        script = ("javascript:addSkill(" + jsString(mCvData.professional_info.getSkills_info().get(j).getTitle()) + ",\"" + "</br>" + "\")");
                        wv.loadUrl(script);
                    }
                    int count = 1;
                    int listsize = mCvData.professional_info.getEducation_info().size();
                    for (int j = 0; j < mCvData.professional_info.getEducation_info().size(); j++) {
                        if (count == listsize) {
                            script = ("javascript:addEducation(" + jsString(mCvData.professional_info.getEducation_info().get(j).getInstitute()) + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getCourse() + "  ( " + mCvData.professional_info.getEducation_info().get(j).getStartDate() + " - " + mCvData.professional_info.getEducation_info().get(j).getEndDate() + " )") + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getOtherInfo()) + ",\"true\")");
                        } else {
                            script = ("javascript:addEducation(" + jsString(mCvData.professional_info.getEducation_info().get(j).getInstitute()) + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getCourse() + "  ( " + mCvData.professional_info.getEducation_info().get(j).getStartDate() + " - " + mCvData.professional_info.getEducation_info().get(j).getEndDate() + " )") + "," + jsString(mCvData.professional_info.getEducation_info().get(j).getOtherInfo()) + ",\"false\")");

                        }
                        wv.loadUrl(script);
                        count++;
                    }
                    count = 1;
                    listsize = mCvData.professional_info.getExperience_info().size();
                    for (int j = 0; j < mCvData.professional_info.getExperience_info().size(); j++) {
                        if (count == listsize) {
                            script = ("javascript:addExperience(" + jsString(mCvData.professional_info.getExperience_info().get(j).getJob_title()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getCompany()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getStartDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getEndDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getOtherInfo()) + ",\"true\")");
                        } else {
                            script = ("javascript:addExperience(" + jsString(mCvData.professional_info.getExperience_info().get(j).getJob_title()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getCompany()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getStartDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getEndDate()) + "," + jsString(mCvData.professional_info.getExperience_info().get(j).getOtherInfo()) + ",\"false\")");

                        }
                        wv.loadUrl(script);
                        count++;
                    }
                    for (int j = 0; j < mCvData.getReferences_info().size(); j++) {
                        // Every reference is sent with the flag true, unlike education and
                        // experience, where only the last entry gets it.
                        script = ("javascript:addreference(" + jsString(mCvData.getReferences_info().get(j).getName()) + "," + jsString(mCvData.getReferences_info().get(j).getDesignation()) + "," + jsString(mCvData.getReferences_info().get(j).getCompany()) + "," + jsString(mCvData.getReferences_info().get(j).getBreif_address()) + "," + jsString(mCvData.getReferences_info().get(j).getPhone_number()) + ",\"true\")");
                        wv.loadUrl(script);
                    }
                    clearEmpty(mCvData);
                    wv.loadUrl(
                            "javascript:window.HtmlViewer.showHTML" +
                                    "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                }
            });
        }
    }

    /**
     * Sends removal calls for parts with nothing to show: an objective that is null or empty, no
     * experience, no skills, an email or website that is null or empty, and no references.
     * Education has no removal call here. The called functions live in the template, so this must
     * run after the page has loaded.
     */
    void clearEmpty(CvData mCvData) {
        if (mCvData.personal_info.getObjective_statement() == null || mCvData.personal_info.getObjective_statement().isEmpty()) {
            wv.loadUrl("javascript:removePersonalProfile()");
        }
        if (mCvData.professional_info.getExperience_info().size() == 0) {
            wv.loadUrl("javascript:removeWorkExperience()");
        }
        if (mCvData.professional_info.getSkills_info().size() == 0) {
            wv.loadUrl("javascript:removeKeySkills()");
        }

        if (mCvData.personal_info.getEmail_address() == null) {
            wv.loadUrl("javascript:removeEmail()");
        } else if (mCvData.personal_info.getEmail_address().isEmpty()) {
            wv.loadUrl("javascript:removeEmail()");
        }

        if (mCvData.personal_info.getWebsite() == null) {
            wv.loadUrl("javascript:removeWebsite()");
        } else if (mCvData.personal_info.getWebsite().isEmpty()) {
            wv.loadUrl("javascript:removeWebsite()");
        }

        if (mCvData.references_info.size() == 0) {
            wv.loadUrl("javascript:removeRefferences()");
        }
    }

    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showHTML(String html) {

            // Called from the page on a WebView thread rather than the UI thread, once per
            // completed fill. A later call replaces the earlier markup.
            htmlcode = html;

        }

    }


    /**
     * Click handler dispatching on the view id. Only btn_genrate does anything, and only once
     * htmlcode holds more than two characters.
     */
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.btn_genrate:
                if (htmlcode != null && htmlcode.length() > 2) {
                    ConvertHTMLStringToPDF();
                }
                break;

        }
    }

    /**
     * Posts htmlcode with an API key and output format to the conversion service and saves the
     * returned bytes as a PDF. A progress dialog stays up until a callback dismisses it. Volley
     * delivers callbacks on the main thread, which lets them show toasts and finish the activity.
     */
    public void ConvertHTMLStringToPDF() {

        String apiKey = "YOUR_HTML2PDFROCKET_API_KEY";

        // The system property pdf.service.url, when set, names another service to post to.
        String apiURL = System.getProperty("pdf.service.url", "https://api.html2pdfrocket.com/pdf");
        // The three entries are handed to PdfRequest as its params argument, together with the
        // method, URL and both listeners.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiKey", apiKey);
        params.put("value", htmlcode);
        params.put("OutputFormat", "pdf");

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Processing...");
        pDialog.show();

        PdfRequest request = new PdfRequest(Request.Method.POST, apiURL,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        Log.d("testresp", "got sucess response");
                        // Only a non-null body goes on to the save step.
                        if (response != null) {

                            try {
                                //create output location
                                File localFolder = new File(Environment.getExternalStorageDirectory(),
                                        "Resume Builder Pro - Free CV");
                                // mkdirs also creates missing parent folders and its result isn't
                                // checked. A folder that can't be made shows up as an exception
                                // from FileOutputStream below, which the catch handles.
                                if (!localFolder.exists()) {
                                    localFolder.mkdirs();
                                }
                                // Names come from the CV name: for a name X, the first free one of
                                // X-RESUME.pdf, X1-RESUME.pdf, X2-RESUME.pdf, X3-RESUME.pdf and so
                                // on is used, so an existing file isn't overwritten.
                                File pdfFile = new File(localFolder, CvData.getInstance().personal_info.getName() + "-RESUME.pdf");  // file name
                                if (pdfFile.exists()) {
                                    pdfFile = new File(localFolder, CvData.getInstance().personal_info.getName() + "1-RESUME.pdf");  // file name
                                }
                                if (pdfFile.exists()) {
                                    pdfFile = new File(localFolder, CvData.getInstance().personal_info.getName() + "2-RESUME.pdf");  // file name
                                }
                                // Continues the numbering from 3 after the two fixed checks. If
                                // X-RESUME.pdf through X2-RESUME.pdf all exist, it tries X3, X4
                                // and onward until one is free.
                                for (int i = 3; pdfFile.exists(); i++) {
                                    pdfFile = new File(localFolder, CvData.getInstance().personal_info.getName() + i + "-RESUME.pdf");  // file name
                                }

                                OutputStream opStream = new FileOutputStream(pdfFile);
                                // close sits in finally so the stream is released even when the
                                // write fails; the failure still reaches the outer catch.
                                try {
                                    pdfFile.setWritable(true);
                                    opStream.write(response);
                                    opStream.flush();
                                } finally {
                                    opStream.close();
                                }

                                pDialog.dismiss();
                                // The notification carries the folder path, not the file path.
                                addNotification(""+localFolder);
                                Toast.makeText(WebViewAcrivity.this, "Cv Genrated and Downloaded sucessfully",
                                        Toast.LENGTH_SHORT).show();
                                // Returns the starting intent as the result and closes this screen
                                // once the file is written.
                                setResult(RESULT_OK, getIntent());
                                finish();

                            } catch (Exception e) {
                                // Any failure while creating the folder or writing the file
                                // dismisses the dialog and shows an error toast, and the activity
                                // stays open.
                                pDialog.dismiss();
                                Toast.makeText(getBaseContext(), "Error while generating PDF file!!",
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, server errors included, shows the same connectivity
                // message. getMessage may be null, which is logged as null.
                Log.d("testresp", error.getMessage() + "   some error");
                Toast.makeText(WebViewAcrivity.this, "Not internet connection.", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }, params);

        if (mRequestQueue == null) {
            // Built on the application context so the queue holds no reference to this activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a conversion was started; stopping it halts its dispatch
        // threads when the screen goes away.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Scales bm to exactly newWidth by newHeight, ignoring aspect ratio; height comes before width
     * in the parameters. A 200 by 100 bitmap with newHeight 50 and newWidth 100 gets both scales
     * at 0.5 and becomes 100 by 50.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Compresses to JPEG at quality 60 and Base64-encodes the bytes; Base64.DEFAULT inserts line
     * breaks into long output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    // Writes a value as a JavaScript string literal for a javascript: URL. Quotes, backslashes, line
    // breaks, markup and percent signs (which the URL decodes before it runs) become unicode escapes,
    // so the value reaches the template as one string.
    static String jsString(String value) {
        StringBuilder literal = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            if (c < ' ' || c == '\u2028' || c == '\u2029' || "\"\\%<>".indexOf(c) >= 0) {
                literal.append(String.format("\\u%04x", (int) c));
            } else {
                literal.append(c);
            }
        }
        return literal.append('"').toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                // Same htmlcode guard as the generate button, so nothing happens until the page
                // markup has arrived.
                if (htmlcode != null && htmlcode.length() > 2) {
                    // From API 23 storage access is a runtime permission. Only
                    // READ_EXTERNAL_STORAGE is checked. If it is missing, four permissions are
                    // requested under code 109, and conversion resumes in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ConvertHTMLStringToPDF();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE}, 109);
                        }
                    } else {
                        ConvertHTMLStringToPDF();
                    }
                }
                break;
        }

        // Every item, the handled download item included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts with notification id 0, so each new download replaces the previous notification.
     * Request code 0 with FLAG_UPDATE_CURRENT likewise makes the pending intent carry the newest
     * path. Tapping the notification opens SplashActivity with the folder path in selected_path.
     */
    private void addNotification(String path) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentTitle("Cv downloaded")
                        .setContentText("Cv downloaded to " + path);
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("selected_path", path);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 109:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // of the request array. The other three don't affect whether conversion runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ConvertHTMLStringToPDF();
                } else {
                    Toast.makeText(this, "Permission needed to save downloaded file to phone storage.", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                break;
        }
    }

}
