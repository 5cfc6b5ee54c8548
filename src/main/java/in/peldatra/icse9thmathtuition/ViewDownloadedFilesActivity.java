/*
 * Walks the cache directory once in onCreate to fill the list of paths, then shows them in a plain
 * ListView. A tap passes playType "downloaded" and the tapped relative path to the viewer. The
 * list is filled before the adapter is made and never changes afterwards, so a click position
 * indexes it directly.
 */
package in.peldatra.icse9thmathtuition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the PDFs under the cache directory, subfolders included, by their paths relative to it. A
 * tap opens the file in NewPdfViewerActivity.
 */
public class ViewDownloadedFilesActivity extends AppCompatActivity {

    /**
     * findPdfs fills this list. The adapter shows this same list object, and the click listener
     * reads it by position.
     */
    private final ArrayList<String> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_downloaded_files);

        findPdfs(getCacheDir(), "");
        ListView listFiles = findViewById(R.id.listDownloadedFiles);
        listFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
        listFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ViewDownloadedFilesActivity.this, NewPdfViewerActivity.class);
                i.putExtra("playType", "downloaded");
                i.putExtra("filePath", files.get(position));
                startActivity(i);
            }
        });
    }

    /**
     * Depth-first walk in which each folder adds its name and a slash to the prefix, so
     * cache/chapters/algebra.pdf is listed as chapters/algebra.pdf. listFiles gives null for an
     * unreadable directory, which ends that branch quietly. Names are lowercased before the check,
     * so .PDF matches too. Order follows listFiles, which sorts nothing.
     */
    private void findPdfs(File dir, String prefix) {
        File[] children = dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                findPdfs(child, prefix + child.getName() + "/");
            else if (child.getName().toLowerCase().endsWith(".pdf"))
                files.add(prefix + child.getName());
        }
    }
}
