/*
 * Lists the files of the app's folder on external storage as an image grid and opens DoneActivity
 * for a tapped file. FileLoadTask resolves the folder and clears the list on the UI thread, then
 * lists the folder in the background. Each absolute path comes back through progress updates and
 * is appended to the static imagePaths list, which both FileGridAdapter and the click listener
 * read. When the scan ends the grid is refreshed. A missing, unreadable or empty folder gets an
 * error background instead.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class ViewFilesActivity extends AppCompatActivity {

	private String label = "Rowan";
    public static Activity activity;
	public static ArrayList<String> imagePaths = new ArrayList<String>();
	private FileLoadTask loadTask;
	private int fileCount ;
	private FileGridAdapter adapter;
	private RelativeLayout gridContainer;
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		                        long id) {
			Intent intent = new Intent(ViewFilesActivity.this,DoneActivity.class);
			// The grid position indexes imagePaths directly, because the adapter shows that list
			// in order.
			intent.putExtra("IMG_PATH", imagePaths.get(position));
			intent.putExtra("pos", position);
			startActivity(intent);

			
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event" ,"onCreate Metohd");

        setContentView(R.layout.activity_viewfiles);
		// Kept in a static field so the running instance can be reached from outside; a newer
		// onCreate replaces it.
		activity=this;
        AdsConfig.getInstance(this).setStartAppInterstitialAds();

		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new FileGridAdapter(this);
		assert gridView != null;
		gridView.setAdapter(adapter);
		// The task receives the adapter before execute runs, because onPreExecute clears its list
		// and progress updates append to it.
		loadTask = new FileLoadTask(adapter);
		gridContainer = (RelativeLayout) findViewById(R.id.relgrid);
		loadTask.execute();
		gridView.setOnItemClickListener(itemClickListener);
	}

	public class FileGridAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		public FileGridAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
		void addPath(String path) {
			imagePaths.add(path);
		}

		void clearPaths() {
			imagePaths.clear();
		}
		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getPath(int position) {
			return imagePaths.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ImageView picture;
			if (v == null) {
				v = inflater.inflate(R.layout.grid_viewfiles, parent, false);
				v.setTag(R.id.picture, v.findViewById(R.id.picture));

			}

			picture = (ImageView) v.getTag(R.id.picture);
			// Each cell loads its image straight from the file path on every getView call.
			picture.setImageURI(Uri.fromFile	(new File(getPath(position))));
			return v;
		}
	}

	public class FileLoadTask extends AsyncTask<Void, String, Void> {
		File folder;
		FileGridAdapter adapter;

		public FileLoadTask(FileGridAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		protected Void scanFiles(Void... arg0) {

			File[] files = folder.listFiles();
			if (files == null) {
				// folder missing or unreadable: show the empty state
				fileCount = -1;
				return null;
			}
			// fileCount holds the last index, so an empty folder also ends at -1 and gets the same
			// error background as a missing one.
			fileCount = files.length-1;
			for (int i = 0; i<=fileCount; i++)
				do {
					publishProgress(files[i].getAbsolutePath());
				} while (isCancelled());
			return null;
			
		}

		protected void addScannedPath(String... path) {
			// This runs on the UI thread through onProgressUpdate, so the shared list is only
			// appended from there.
			adapter.addPath(path[0]);
			super.onProgressUpdate(path);
		}

		protected void showResult(Void result) {
			// The grid is told about the new paths only here, once the whole scan has finished.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
			if(fileCount == -1)
				gridContainer.setBackgroundResource(R.drawable.error404);

		}

		@Override
		protected void onPreExecute() {
			// The folder is resolved before the background scan starts, which reads it.
			folder = new File(Environment.getExternalStorageDirectory().toString(), getString(R.string.app_folder));
			adapter.clearPaths();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return scanFiles(arg0);
		}

		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			addScannedPath(values);
		}
	}

}
