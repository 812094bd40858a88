/*
 * Stand-in for the X5 core's document reader behind TbsReaderView (the core cannot be had here):
 * a Robolectric shadow (registered in robolectric.properties) that opens the types the app's
 * viewers hand it, shows the file's name and, for text, its first lines inside the view, and lets
 * go of them when stopped.
 */
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(value = TbsReaderView.class, isInAndroidSdk = false)
public class ShadowTbsReaderView extends ShadowViewGroup {

    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "tif", "tiff", "jpg", "jpeg", "png", "bmp", "gif");

    @RealObject
    private TbsReaderView reader;

    @Implementation
    protected boolean preOpen(String type, boolean unused) {
        return TYPES.contains(type.toLowerCase());
    }

    @Implementation
    protected void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        StringBuilder text = new StringBuilder(Paths.get(path).getFileName().toString());
        if (path.toLowerCase().endsWith(".txt")) {
            try {
                text.append('\n').append(Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8).stream()
                        .limit(20).collect(Collectors.joining("\n")));
            } catch (IOException e) {
                text.append('\n').append(e.getMessage());
            }
        }
        TextView page = new TextView(reader.getContext());
        page.setText(text);
        reader.addView(page);
    }

    @Implementation
    protected void onStop() {
        reader.removeAllViews();
    }
}
