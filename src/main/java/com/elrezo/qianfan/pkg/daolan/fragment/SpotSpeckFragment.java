/*
 * Fetches a server list of spot audio entries, shows them in a list, and on a row tap plays that
 * entry's MP3 from local storage under basicSavePath + "mp3/", downloading it first with
 * DownloadTask when it is absent. The click handler stores the tapped row's views, URL, slide list
 * and file name in fields that the later callbacks read. While playing, TimeThread posts a tick
 * each second to timeHandler, which advances the elapsed time, updates the row's time text and
 * swaps the row image when a slide's ms matches. A finished download reports to mHandler, which
 * builds a new MediaPlayer and calls playMp3.
 */
package com.elrezo.qianfan.pkg.daolan.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.fragment.BasicFragment;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.elrezo.qianfan.pkg.daolan.mod_spotspeck.adapter.SpotSpeckListAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean.Imgs;
import com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean.SpotFile;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.elrezo.qianfan.pkg.daolan.util.DateUtil;
import com.elrezo.qianfan.pkg.daolan.util.DownLoadUtil;
import com.tt.runnerlib.utils.FileUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.elrezo.qianfan.pkg.daolan.util.SDCardUtil;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotSpeckFragment extends BasicFragment {
	private ListView soptSpeckListView;
	private SpotSpeckListAdapter spotSpeckListAdapter;
	private List<SpotFile> spotFileList=new ArrayList<SpotFile>();

	private HttpTask getViewfileHttpTask;
	public static  final String basicSavePath= ImageUtil.PATH;
	public static  final String basicOpenPath= "file://";

	/**
	 * Static, so it is shared by every instance of this fragment. It is set true only after a
	 * successful start in playMp3, and cleared by a stop, completion or pause.
	 */
	private static boolean playState=false;
	private ImageLoaderConfiguration.Builder config;
	private DisplayImageOptions options;

	private ImageView speckShowImageView;
	private ImageView speckImageView;
	private TextView fulltimeTextView;
	private String fileName;
	/**
	 * Public static flag set while a DownloadTask runs; it is cleared on failure in doInBackground
	 * and again in onPostExecute.
	 */
	public static boolean isDownLoad=false;
	private String[] stringUrls;
	private MediaPlayer mediaPlayer;
	private List<Imgs> imgslist;//返回的图片list
	private String alltime;

	/**
	 * Message codes for mHandler; DOWN_UPDATE triggers no action.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_NEXT = 2;
	private static final int DOWN_OVER = 3;
	private static final int DOWN_INTERUPT = 4;

	@Override
	public int initLayout() {
		return R.layout.fragment_spot_speck;
	}

	@Override
	public void initUI() {
		soptSpeckListView=(ListView)$(R.id.soptSpeckListView);
		spotSpeckListAdapter=new SpotSpeckListAdapter(getActivity(),spotFileList);
		soptSpeckListView.setAdapter(spotSpeckListAdapter);
		initConfig();
		spotSpeckListAdapter.setOnSpeckClickListener( new SpotSpeckListAdapter.OnSpeckClickListener() {
			@Override
			public void onSpeckClick(View v,List<Imgs> imglist,String fileUrl,String name,String fulltime) {
				// Keeps the previously tapped row's play icon, so a tap while playing resets that
				// row's icon rather than the newly tapped one.
				ImageView playingImageView=speckImageView;
				// Depends on the row layout: a LinearLayout whose child 0 is the slide image and
				// whose child 1 is a RelativeLayout holding the play icon at 0 and the time text
				// at 2. These casts throw if that layout changes.
				speckShowImageView=(ImageView)((LinearLayout)v).getChildAt(0);
				speckImageView=(ImageView)((RelativeLayout)((LinearLayout)v).getChildAt(1)).getChildAt(0);
				fulltimeTextView=(TextView)((RelativeLayout)((LinearLayout)v).getChildAt(1)).getChildAt(2);
				stringUrls=new String[1];
				stringUrls[0]=fileUrl;
				imgslist=imglist;
				fileName=name;
				// fulltime is parsed as milliseconds, so a non-numeric value throws here before
				// any playback starts.
				alltime= DateUtil.formatTime(Long.parseLong(fulltime));
				// A tap while playing only stops playback, so starting another row takes a second
				// tap.
				if(playState){
					mediaPlayer.stop();
					playState=false;
					time=0;
					playingImageView.setImageResource(R.mipmap.spot_speck_play);
				}else{
					if(SDCardUtil.hasSDCard()){
						// Refuses names that would resolve outside the mp3 directory, such as one
						// containing "../".
						if(!isInMp3Dir(fileName)){
							ToastUtil.toast(getActivity(), "加载失败");
							return;
						}
						if(FileUtil.isExsit(basicSavePath +"mp3/"+ fileName + ".mp3")){
							// Releases the old player first, so only one native player is held at
							// a time.
							releasePlayer();
							mediaPlayer = new MediaPlayer();
							try {
								// On IOException the failure is only logged, and playMp3 still
								// runs.
								mediaPlayer.setDataSource(basicSavePath +"mp3/"+ fileName + ".mp3");
							} catch (IOException e) {
								e.printStackTrace();
							}
							playMp3();
						}else{
							downLoads();
							playState=false;
						}
					}else{
						ToastUtil.toast(getActivity(), "请插入SD卡");
					}
				}
			}
		});
	}

	/**
	 * Both paths are canonicalized, which resolves ".." and links, and the file must start with
	 * the directory path plus a separator. The separator stops a sibling such as "mp3x" from
	 * matching. Any IOException counts as outside.
	 */
	private static boolean isInMp3Dir(String name) {
		try {
			File dir = new File(basicSavePath + "mp3").getCanonicalFile();
			File file = new File(basicSavePath + "mp3/" + name + ".mp3").getCanonicalFile();
			return file.getPath().startsWith(dir.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Options used by timeHandler for slide images: an empty URI or a failed load shows the
	 * default image, and results are cached in memory and on disk.
	 */
	private void initConfig() {
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.common_image_default)
				.showImageOnFail(R.mipmap.common_image_default)
				.resetViewBeforeLoading(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public void initData() {
		getViewfileList();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 查看景点语音包
	 */
	private void getViewfileList(){
		// Common parameters are merged with an action key and the area id stored in preferences.
		HashMap<String,String> parHashMap =new HashMap<String, String>();
		parHashMap= CommonDataUtil.getCommonParams(getActivity(),parHashMap);
		parHashMap.put("getViewfileList","");
		parHashMap.put("jqid", SharedPreferencesUtil.getJQID(getActivity()));
		HttpParam httpParam=new HttpParam("http://api.example/zxxt-front/Shopgoodstravelarea.action",true);
		getViewfileHttpTask=new HttpTask(getActivity(),SpotSpeckFragment.this);
		httpParam.setParams(parHashMap);
		getViewfileHttpTask.execute(httpParam);
		// onLoadFinish dismisses this dialog.
		pd.loadDialog();
	}

	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		// The dialog is removed first, so it closes even when the result is null, empty or bad
		// JSON; parsing is skipped once the activity is gone.
		pd.removeDialog();
		if(result!=null) DebugUtils.E(TAG,result.getData());
		if(result!=null && !StringUtil.isEmpty(result.getData()) && (getActivity()!=null && !getActivity().isFinishing())){
			try {
				JSONObject jsonObject=new JSONObject(result.getData());
				if(task== getViewfileHttpTask){
					// getJSONArray throws JSONException when the key is absent; the catch below
					// handles it.
					JSONArray jsonArray=jsonObject.getJSONArray("shopfilelist");
					if(jsonArray!=null && jsonArray.length()>0){
						initSpotSpeck(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each element is converted to a SpotFile with Gson and appended to the list the adapter
	 * shares; if getJSONObject fails, null is added at that position.
	 */
	private void initSpotSpeck(JSONArray jsonArray){
		for (int i = 0; i <jsonArray.length() ; i++) {
			SpotFile spotFile=null;
			try {
				spotFile=new Gson().fromJson(jsonArray.getJSONObject(i).toString(),SpotFile.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			spotFileList.add(spotFile);
		}
		if(spotFileList!=null && spotFileList.size()>0){
			spotSpeckListAdapter.resetData(spotFileList);
		}
	}


	/**
	 * Each new instance takes the next generation number, so older threads stop ticking once a
	 * newer one exists. Example: thread 1 is sleeping, then a stop and restart creates thread 2;
	 * thread 1 wakes, sees 1 != 2, sends nothing and exits.
	 */
	public class TimeThread implements Runnable {
		private final int generation = ++timeGeneration;
		@Override
		public void run() {
			while (playState && generation == timeGeneration) {
				try {
					Thread.sleep(1000);
					// Checked again after the sleep, because a newer thread may have started
					// during it.
					if (generation == timeGeneration) {
						timeHandler.sendEmptyMessage(0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Elapsed playback in milliseconds, reset to 0 on start and stop.
	 */
	private int time=0;
	private volatile int timeGeneration=0;
	/**
	 * Created with no Looper argument, so it handles messages on the thread that builds the
	 * fragment.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick adds 1000 ms, so a slide shows only when its ms is an exact multiple of
			// 1000. For example, "3000" matches on the third tick and "2500" never matches.
			time=time+1000;
			Long ms=(long)time;

			fulltimeTextView.setText(DateUtil.formatTime(ms));
				DebugUtils.E(TAG,"time = "+DateUtil.formatTime(ms));
			for (int i = 0; i <imgslist.size() ; i++) {
                if(time == Integer.parseInt(imgslist.get(i).getMs())){
                    ImageLoader.getInstance().displayImage(imgslist.get(i).getUrl(),speckShowImageView, options);
                }
            }
			// A tick that arrives after playback stops puts the total duration back.
			if(!playState){
				fulltimeTextView.setText(alltime);
			}
		}
	};

	private void playMp3() {
		// The player must already have a data source; prepare runs synchronously on this thread.
		if (!playState) {
			try {
				mediaPlayer.prepare();
				mediaPlayer.start();
				time=0;
				new Thread(new TimeThread()).start();
				speckImageView.setImageResource(R.mipmap.spot_speck_pause);
				playState=true;
				// On natural completion the icon and flag reset, and the tick loop then ends.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if(playState){
						    speckImageView.setImageResource(R.mipmap.spot_speck_play);
						    playState=false;
						}
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// On the stop branch, time resets only if audio was still playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				time=0;
				playState = false;
			} else {
				playState = false;
			}
			speckImageView.setImageResource(R.mipmap.spot_speck_pause);
		}
	}

	/**
	 * 下载语音包
	 */
	private void downLoads(){
		// Runs with the single URL saved by the click handler; DOWN_NEXT shows the dialog again.
		DownloadTask task=new DownloadTask(getActivity());
		task.execute(stringUrls);
		isDownLoad=true;
		pd.loadDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops playback on pause but keeps the player until the next tap or onDestroy releases
		// it.
		if(playState){
			mediaPlayer.stop();
			playState=false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Downloads each non-empty URL into the mp3 directory as fileName.mp3. Results go through
	 * mHandler because doInBackground runs off the main thread. failed keeps DOWN_OVER from
	 * following DOWN_INTERUPT.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Void> {
		private Context context;
		int taskCount;
		boolean failed;

		public DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			taskCount = params.length;
			mHandler.sendEmptyMessage(DOWN_NEXT);
			try {
				for (String param : params) {
					if (!StringUtil.isEmpty(param)) {
						DownLoadUtil.downLoadFile(param,basicSavePath + "mp3",fileName + ".mp3");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed=true;
				mHandler.sendEmptyMessage(DOWN_INTERUPT);
				isDownLoad=false;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!failed) mHandler.sendEmptyMessage(DOWN_OVER);
			isDownLoad=false;
		}
	}

	/**
	 * Receives DownloadTask messages on the main thread; DOWN_OVER builds a fresh player for the
	 * downloaded file and starts it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					break;
				case DOWN_NEXT:
					pd.loadDialog();
					ToastUtil.toast(getActivity(), "正在下载");
					break;
				case DOWN_OVER:
					pd.removeDialog();
					try {
							releasePlayer();
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setDataSource(basicSavePath + "mp3/"+ fileName + ".mp3");
					} catch (IOException e) {
						e.printStackTrace();
					}
					ToastUtil.toast(getActivity(), "开始播放");
					playMp3();
					break;
				case DOWN_INTERUPT:
					pd.removeDialog();
					ToastUtil.toast(getActivity(), "加载失败");
					break;
			}
		}
	};
}
