/*
 * Runs the game's rendering view inside a full-screen Android activity and serves the game's host
 * callbacks: dialogs, toasts, sharing, score entry, language codes and point rewards. Points
 * arrive in three ways: in-app billing, where the nested observer credits the amount for the last
 * requested sku; Tapjoy, whose whole balance is spent and credited in onResume; or a plugin file
 * on external storage, whose entry for wapsId is credited and then zeroed. onCreate must run
 * first, because it sets the static instance that toasts and dialogs use as their Context.
 * laterInit must run before onResume starts polling a reward source. Most callbacks post their UI
 * work through runOnUiThread, so they also work when called off the UI thread.
 */
package com.brivavan.zombiewar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivavan.common.GameBean;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.RewardHandler;
import com.brivavan.common.Storage;
import com.brivavan.payment.BillingService;
import com.brivavan.payment.BillingService.RequestPurchase;
import com.brivavan.payment.BillingService.RestoreTransactions;
import com.brivavan.payment.Consts.PurchaseState;
import com.brivavan.payment.Consts.ResponseCode;
import com.brivavan.payment.PurchaseDatabase;
import com.brivavan.payment.PurchaseObserver;
import com.brivavan.payment.ResponseHandler;
import com.brivavan.promo.PromoteLoader;
import com.brivavan.promo.PromoteNotification;
import com.brivavan.promo.ServiceStarter;
import com.brivavan.sogmw.IMWDefenseHandler;
import com.brivavan.sogmw.MWDefenseMain;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.tool.Tool;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.CatAndroidApplication;
import com.brivavan.util.Share;
import com.brivavan.vendor.Vendor;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Vector;

public class ZombieWarActivity extends CatAndroidApplication implements RewardHandler, com.badlogic.gdx.Application, IMWDefenseHandler {

	/**
	 * Read only by dailyAvailable, which initialises it with the "soldierofglorymw" key when no
	 * promote beans are available.
	 */
	public Storage storage = new Storage();
	/**
	 * Per-id day values that dailyAvailable compares with PromoteActivity.today(). The list is
	 * refreshed from PromoteActivity.beans whenever that list is non-empty; otherwise it is built
	 * once from storage.
	 */
	public Vector<GameBean> beans = new Vector<GameBean>();
	/**
	 * Message code handled by handler. makeScreenShot posts it with the captured File as msg.obj.
	 */
	public static final int SHOW_CAP = 0;
	private static final String TAG = "SoldierOfGloryMW";

	/**
	 * Set when billing turns out to be unavailable: in onCreate, in the observer's
	 * onBillingSupported, or after requestPurchase fails. Nothing in this class clears it, so
	 * every later buy shows a toast and the offers wall instead.
	 */
	public boolean cantPurchase;

	/**
	 * Indexed by the index passed to buy. The order matches the eight amounts and arrays in
	 * doEnterPlugin and the sku chain in onRequestPurchaseResponse, so any reordering has to be
	 * made in all three places.
	 */
	private static final CatalogEntry[] CATALOG = new CatalogEntry[] {
		new CatalogEntry("buy_3000_points", R.string.buy_3000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_10000_points", R.string.buy_10000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_18000_points", R.string.buy_18000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_40000_points", R.string.buy_40000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_64000_points", R.string.buy_64000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_140000_points", R.string.buy_140000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_250000_points", R.string.buy_250000_points, Managed.UNMANAGED),
		new CatalogEntry("buy_540000_points", R.string.buy_540000_points, Managed.UNMANAGED)
	};
	private BillingService mBillingService;
	private PurchaseDatabase mPurchaseDatabase;
	private final static boolean needVerify = false;
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;

	private static enum Managed { MANAGED, UNMANAGED };

	/**
	 * Static and true by default until _laterInit decides. It chooses between the Tapjoy/billing
	 * path and the plugin path in buy, enterTapJoyOffers and onResume.
	 */
	public static boolean useTapJoy = true;

	/**
	 * Pairs a billing sku with the string resource for its display name; buy reads both through
	 * CATALOG.
	 */
	private static class CatalogEntry {
		public String sku;
		public int nameId;
		public Managed managed;
		
	    public CatalogEntry(String sku, int nameId,
				Managed managed) {
			super();
			this.sku = sku;
			this.nameId = nameId;
			this.managed = managed;
		}
	};	
	
    /**
     * Set in onCreate once the game view exists. getInstance returns null before then, and the
     * capture dialog, toasts and plugin dialogs all use it as their Context.
     */
    private static ZombieWarActivity instance=null;
    
	private GLSurfaceView gameSurfaceView;
	private MWDefenseMain main;
    private View gameView;
	private FrameLayout game;
	
	private AdView adView;
	private LinearLayout tapjoyAd;
	private LinearLayout wapsAd;
	/**
	 * Keeps onResume from polling Tapjoy or the plugin file until _laterInit has finished.
	 */
	private boolean isLaterInited;
	/**
	 * Key of this game's record in the plugin file. doEnterPlugin also passes it to the plugin
	 * under "wapsId".
	 */
	private String wapsId="zombie-war";
	
	   
	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper.
	 * That lets makeScreenShot build its dialog here even when it is called from another thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_CAP:
				final File file=(File) msg.obj;
				// A null file means the capture produced nothing, so no dialog is shown.
				if (file != null){
					final Dialog dialog=new Dialog(ZombieWarActivity.getInstance());
					dialog.setTitle(R.string.share_title);
					RelativeLayout layout=(RelativeLayout) View.inflate(ZombieWarActivity.getInstance(), R.layout.cap_share, null);
					dialog.setContentView(layout);
					TextView txt=(TextView) layout.findViewById(R.id.textView1);
					txt.setText(file.getPath());
					ImageView img=(ImageView) layout.findViewById(R.id.imageView1);
					// Decoded once for the preview. Only the close button recycles it; dismissing
					// the dialog any other way leaves the bitmap alive.
					final Bitmap bitmap=BitmapFactory.decodeFile(file.getPath());
					img.setImageBitmap(bitmap);
					final EditText editText=(EditText) layout.findViewById(R.id.editText1);
					ImageButton btn=(ImageButton) layout.findViewById(R.id.imageButton1);
					btn.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// Shares the captured file with the user's text, followed by the
							// device model.
							Share.sharePic(ZombieWarActivity.getInstance(), file, getString(R.string.share_title), getString(R.string.share_email_title), editText.getText().toString()+" \n Send By "+android.os.Build.MODEL, getString(R.string.email));
						}
					});
					
					ImageButton btn2=(ImageButton) layout.findViewById(R.id.imageButton2);
					btn2.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							dialog.dismiss();
							// Recycled after dismiss, so the hidden ImageView no longer draws it.
							bitmap.recycle();
						}
					});
					

					dialog.show();
				}			
				break;
			default:
				break;
			}
		}
	};

    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, which comes a few lines later.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing the force-not-fullscreen flag lets the fullscreen flag set just above take
		// effect.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.game, null);
		this.setContentView(layout);
		game = (FrameLayout) this.findViewById(R.id.gameView);
		tapjoyAd = (LinearLayout) this.findViewById(R.id.tapjoyAd);
		wapsAd = (LinearLayout) this.findViewById(R.id.wapsAd);
	
		main=new MWDefenseMain(this);
		// initializeForView comes from the base class and builds the view that renders main. Only
		// a GLSurfaceView is kept, because onPause and onResume forward to it.
		gameView = this.initializeForView(main,false);
		game.addView(gameView);
		if(gameView instanceof GLSurfaceView){
			gameSurfaceView = (GLSurfaceView) gameView;
		}	
		
		instance=this;
		 
		// Created on the UI thread; the observer is handed this handler for billing callbacks.
		mHandler = new Handler();
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		mPurchaseDatabase = new PurchaseDatabase(this);

		// onStart registers the observer again each time the activity becomes visible, and onStop
		// unregisters it.
		ResponseHandler.register(mDungeonsPurchaseObserver);

		// A false return marks purchases unavailable right away. onBillingSupported in the
		// observer can also set the flag later.
		if (!mBillingService.checkBillingSupported()) {
			cantPurchase = true;
			System.out.println("=========================!mBillingService.checkBillingSupported()");
		}
		else{
			System.out.println("=========================++++mBillingService.checkBillingSupported()");
		}
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    // The banner is placed over the game frame.
	    game.addView(adView, param);
		
		AdRequest request=new AdRequest();
		adView.loadAd(request);
		
		// The ad is requested but kept invisible. setEnableAdRequest also only ever hides it.
		adView.setVisibility(View.INVISIBLE);
     }
     
     /**
      * Entry point for callers on any thread; the actual setup in _laterInit runs on the UI
      * thread.
      */
     public void laterInit(){   	
    		this.runOnUiThread(new Runnable() {
				public void run() {
					_laterInit();
				}
			});
    	
    }
     
     public void _laterInit(){   	
	    	// Tapjoy is chosen only when the Play Store package is installed and either billing is
	    	// supported or Tool.getSPInChina returns false. For example, store installed, billing
	    	// unsupported and getSPInChina true gives useTapJoy false, so the plugin path is used.
	    	if(checkInstalledPackage("com.android.vending")){
	    		if(!cantPurchase||!Tool.getSPInChina(this)){	    	   	
		    		useTapJoy=true;
		    		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	    		}
	    		else{
	    			useTapJoy=false;
	    		}
	    	}
	    	else{
	    		useTapJoy=false;
	    	}
			// The promotion services start whichever reward path was chosen.
			ServiceStarter.start(this,getPackageName(),true);
			PromoteLoader.init(this,getPackageName(),true); 
			PromoteNotification.init(this);
			
			// Set last, so onResume only polls after Tapjoy has been connected, if Tapjoy was
			// chosen.
			isLaterInited=true;
		}
	    
	 @Override
	 public void showPromoteDialog() {
		 
	 }
	 
	 public String getModel(){
		 return android.os.Build.MODEL;
	 }
    
    @Override
   	protected void onStart() {
   		super.onStart();
   		// Register the purchase observer for this session
   		ResponseHandler.register(mDungeonsPurchaseObserver);
   	}
    
	@Override
	protected void onStop() {
		super.onStop();
        // Unregister the purchase observer
		ResponseHandler.unregister(mDungeonsPurchaseObserver);

	}
	
    private Handler mHandler;
    private String mItemName;
	private String mSku;
	private ProgressDialog purchaseDialog;
    @Override
    public void buy(int index) {
    	// Three outcomes. Without Tapjoy, the plugin opens with index as its purchase id. With
    	// billing available, a purchase of CATALOG[index] is requested. Otherwise a toast appears
    	// and the offers wall opens.
    	if(!useTapJoy){
    		enterPlugin(index);	
    	}else{
    		if(!cantPurchase){
	    		// mSku is remembered because the observer's response reads it to decide how many
	    		// points to credit. A second buy before that response arrives replaces it.
	    		mItemName = getString(CATALOG[index].nameId);
				mSku = CATALOG[index].sku;
		    	Log.d(TAG, "buying: " + mItemName + " sku: " + mSku);
		    	// A false return is treated as billing being unsupported, so later buys go
		    	// straight to the toast and offers branch.
		    	if(!mBillingService.requestPurchase(mSku, null)){
		    		cantPurchase=true;
		    		showToast(getString(R.string.billing_not_supported_message));	
		    	}
    		}else{
    			showToast(getString(R.string.billing_not_supported_message));
    			enterTapJoyOffers();
    		}
    	}
	}
      
    public static ZombieWarActivity getInstance(){
    	return instance;
    }
    
    public int getChannel(){
    	return 0;
    }
   
    public void showRewardView() {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("app_key", "soldierofglorymw");
		intent.putExtras(bundle);
		intent.setClass(this, PromoteActivity.class);
		startActivity(intent);
	}
    
    
    /**
     * Returns true when the stored day value for id differs from today. For example, if today()
     * gives 5 and beans.get(id).value is 4, it returns true; if both are 5, it returns false.
     * Storage is read only while the local list is empty, so id must fall within the loaded list.
     */
    public boolean dailyAvailable(int id){
		int currValue=PromoteActivity.today();
		if(PromoteActivity.beans.size()!=0){
			beans.clear();
			for(int i=0;i<PromoteActivity.beans.size();i++){
				beans.add(PromoteActivity.beans.get(i));
			}			
		}else{
			if(beans.size()==0){
				storage.init("soldierofglorymw");
				for(int i=0;i<storage.values.length;i++){
					GameBean bean=new GameBean();
					bean.value=storage.values[i];
					beans.add(bean);
				}
			}
		}
		if(beans.get(id).value!=currValue){
			return true;
		}else{
			return false;
		}
    }
    
    /**
     * Asks on the UI thread; "yes" opens the reward view and "no" just cancels.
     */
    public void showDailyDialog() {
		 runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog dlg=new AlertDialog.Builder(ZombieWarActivity.this).create();
					dlg.setTitle(getString(R.string.str_gift));
					dlg.setMessage(getString(R.string.str_rate));

					DialogInterface.OnClickListener lis=new DialogInterface.OnClickListener() {
										
						public void onClick(DialogInterface dialog, int which) {
							showRewardView();
						}
					};
					dlg.setButton(getString(R.string.str_yes),lis);
					DialogInterface.OnClickListener lis2=new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					};
					dlg.setButton2(getString(R.string.str_no), lis2);
					dlg.show();
				}
			});	
	}
    
    /**
     * The toast always shows sum. A positive sum is added to the point value and saved, then
     * Statics.adRemoved is set and user data is saved. For example, 3000 raises the points by
     * 3000. A sum of exactly -10 adds 200 money and 200 points instead. Any other value only shows
     * the toast.
     */
    public void addRewardPoints(int sum){
    	showToast(getString(R.string.str_coins)+sum);
    	if(sum>0){
    		MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue()+sum);
    		MWDefenseMain.instance.game.cover.saveShopRMS();
    		Statics.adRemoved=true;
    		MWDefenseMain.instance.game.cover.saveUserRMS();
    	}else if(sum==-10){	
    		MWDefenseMain.instance.game.mm.addMoney(200);
    		MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue()+ 200);
    		MWDefenseMain.instance.game.cover.saveShopRMS();
    	}
    }
    
    @Override
	public String getVersionName() {
    	String verName;
		try {
			verName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Fixed fallback, used when the package lookup fails.
			verName="1.5.5";
		}
    	return verName;
	}
    
    /**
     * Three buttons. Buy points switches the cover to state 12; the neutral button opens the
     * reward view; the third button only closes the dialog.
     */
    public void showEnterShopDialog(final String info) {
		 runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(ZombieWarActivity.this).create();
				dlg.setTitle(getString(R.string.str_tips));
				dlg.setMessage(info);

				DialogInterface.OnClickListener lis=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						main.game.cover.setState(12);
					}
				};
				dlg.setButton(getString(R.string.str_buypoints),lis);
				DialogInterface.OnClickListener lis2=new DialogInterface.OnClickListener() {
					
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2(getString(R.string.str_knowthat), lis2);
				
				DialogInterface.OnClickListener lis3=new DialogInterface.OnClickListener() {
					
					
					public void onClick(DialogInterface dialog, int which) {
						showRewardView();
						dialog.cancel();
					}
				};
				dlg.setButton3(getString(R.string.str_freePoints), lis3);
				
				dlg.show();
			}
		});
	}
	
		
	public void setEnableAdRequest(boolean enable) {
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.INVISIBLE);
			}
		});	
	}

	@Override
	public void shareGame() {
		Share.shareText(this,getString(R.string.share_game_title), getString(R.string.share_email_title), getString(R.string.str_share)+" \n Send By "+android.os.Build.MODEL,"");		
	}

	@Override
	public void makeScreenShot(String name){
		try {
			final File file=AndroidTools.makeCapture("/sdcard/"+name);
			Message msg=new Message();
			msg.what=SHOW_CAP;
			msg.obj=file;
			handler.sendMessage(msg);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showConfirmDialog(final String... infos) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(ZombieWarActivity.this).create();
				
				dlg.setTitle(infos[0]);//标题
				dlg.setMessage(infos[1]);//内容

				DialogInterface.OnClickListener lis=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton(infos[2],lis);
				
				if(infos.length>=4){//第二个按钮
					DialogInterface.OnClickListener lis2=new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					};
					dlg.setButton2(infos[3], lis2);
				}
				
				dlg.show();
			}});
		
	}
	
	/**
	 * One ProgressDialog is created lazily and reused. hidePurchaseWaitDialog hides it rather than
	 * dismissing it, so it can be shown again.
	 */
	private void showPurchaseWaitDialog(){
		runOnUiThread(new Runnable() {
			public void run() {
				if(purchaseDialog==null){
					purchaseDialog = new ProgressDialog(getInstance());
					purchaseDialog.setMessage(getString(R.string.str_pleasewait));
				}
				purchaseDialog.show();
			}
		});
	}
	
	private void hidePurchaseWaitDialog(){
		runOnUiThread(new Runnable() {
			public void run() {
				if(purchaseDialog!=null){
					purchaseDialog.hide();
				}
			}
		});
	}

	public boolean isLiteVersion() {
		return false;
	}
	
	@Override
	public void showDetails() {
		try{
			// The store's browser activity is targeted only when the store package is installed;
			// otherwise any handler for the market URI may open it. A failure such as having no
			// handler is printed.
			Uri uri = Uri .parse("market://details?id=com.brivavan.zombiewar");
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
			if(checkInstalledPackage("com.android.vending")) it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			startActivity(it);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void showToast(final String msg){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ZombieWarActivity.getInstance(), msg, Toast.LENGTH_LONG).show();
			}
		});		
	}

	@Override
	public void showVendor() {
		try{
			Uri uri = Uri.parse(Vendor.vendor);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		
	}

	/**
	 * Codes: 0 English and the default, 1 simplified Chinese, 2 traditional Chinese, 3 Japanese, 4
	 * Korean, 5 German, 6 Russian, 7 French, 8 Spanish, 9 Italian. The first groups need exact
	 * locale matches, so de_AT returns 0. Spanish, Italian and Russian compare only the language,
	 * so es_MX returns 8.
	 */
	@Override
	public int getSystemLanguage() {
		int ret = 0;
		Locale spanish = new Locale("es");
		Locale italian = new Locale("it");
		Locale russia = new Locale("ru");
		
		Locale locale = getResources().getConfiguration().locale;
		if(locale.equals(java.util.Locale.ENGLISH)||locale.equals(java.util.Locale.US)||locale.equals(java.util.Locale.UK)||locale.equals(java.util.Locale.CANADA)){//英语
			ret = 0;
		}else if(locale.equals(java.util.Locale.CHINA)||locale.equals(java.util.Locale.CHINESE)||locale.equals(java.util.Locale.PRC)||locale.equals(java.util.Locale.SIMPLIFIED_CHINESE)){//中文-中国大陆
			ret = 1;
		}else if(locale.equals(java.util.Locale.TAIWAN)||locale.equals(java.util.Locale.TRADITIONAL_CHINESE)){//中文-台湾或香港
			ret = 2;
		}else if(locale.equals(java.util.Locale.JAPAN)||locale.equals(java.util.Locale.JAPANESE)){//日语
			ret = 3;
		}else if(locale.equals(java.util.Locale.KOREA)||locale.equals(java.util.Locale.KOREAN)){//韩语
			ret = 4;
		}else if(locale.equals(java.util.Locale.GERMAN)||locale.equals(java.util.Locale.GERMANY)){//德语
			ret = 5;
		}else if(locale.equals(java.util.Locale.FRANCE)||locale.equals(java.util.Locale.FRENCH)){//法语
			ret = 7;
		}else if(locale.getLanguage().equals(spanish.getLanguage())){//西班牙语
			ret = 8;
		}else if(locale.getLanguage().equals(italian.getLanguage())){//意大利
			ret = 9;
		}else if(locale.getLanguage().equals(russia.getLanguage())){//俄罗斯
			ret = 6;
		}
		return ret;
	}

	@Override
	public void submitScore(final long score, int id) {
		runOnUiThread(new Runnable() {
			public void run() {
				final int level=main.game.mm.level;
				final int diff=main.game.mm.diff;
				final int round=main.game.mm.handler.wave+1;
				
				final long score=main.game.mm.score;
				final EditText dialogEditText=new EditText(ZombieWarActivity.this);
				dialogEditText.setText(getString(R.string.str_player));
				dialogEditText.setMaxEms(8);
		        new AlertDialog.Builder(ZombieWarActivity.this).
		        setTitle(getString(R.string.str_entername)).
		        setIcon(android.R.drawable.ic_dialog_info).
		        setView(dialogEditText).
		        setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
						        	
		            public void onClick(DialogInterface dialog, int which) {	   
		            	String name=dialogEditText.getText().toString();
		            	main.game.cover.putScore(name,score,diff,round,level);
		            }
		        }).
		        setNegativeButton(getString(R.string.str_cancel),null).
		        show();
			}
		});
	}
	
    @Override
	protected void onPause() {
		super.onPause();
		// Pausing the GL view stops its rendering until onResume.
		MobclickAgent.onPause(this);
		if (gameSurfaceView != null)
			gameSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		System.out.println("===========================MWActivity.onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
		
		if (gameSurfaceView != null) gameSurfaceView.onResume();
		if(main!=null){
			if(main.game!=null){
				// When the map subsystem is active, the map is asked to reload its background.
				if(main.game.currSubSys instanceof MWDefenseMapManager){
					((MWDefenseMap)MWDefenseMapManager.instance.map).notifyReloadBg();
				}
			}
		}	
		
			if(isLaterInited){
			if(useTapJoy){
				// Fetches the Tapjoy balance, spends all of it, and credits the amount only when
				// the reported remaining total is zero. For example, a balance of 150 is spent, 0
				// remains, and addRewardPoints(150) runs.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier(){
				    @Override
				    public void getUpdatePointsFailed(String error){
				    	System.out.println("TapJoy=================getUpdatePointsFailed");
				    }
	
					@Override
					public void getUpdatePoints(String currencyName,
							final int point) {
						System.out.println("TapJoy=================getUpdatePoints "+point);
						if(point>0){
							TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(point, new TapjoySpendPointsNotifier(){

								@Override
								public void getSpendPointsResponseFailed(String error) {
									
								}

								/**
								 * Callback function that is invoked when the get spend tap points request succeeds.
								 * 
								 * @param currencyName
								 *        The custom virtual currency name.
								 * @param pointTotal
								 *        The total points for the currency after the spend operation.
								 */
								@Override
								public void getSpendPointsResponse(
										String currencyName, int pointTotal) {
									if(pointTotal==0){
										addRewardPoints(point);
										notifyEvents("get_tapjoy", ""+point);
									}
								}
								
		    				});
						}
					}
				});
			}
			else{
				try {
					// plugin file: entry count, then (key, coins) pairs
					File file=new File("/sdcard/brivavan/plugin");
					if (file.exists()) {
						Vector<KeyPair> pairs=new Vector<ZombieWarActivity.KeyPair>();
						boolean changedCoins=false;
						try (DataInputStream din = new DataInputStream(new FileInputStream(file))) {
							int len=din.readInt();
							for(int i=0;i<len;i++){
								KeyPair p=new KeyPair();
								p.key=din.readUTF();
								p.value=din.readInt();
								// Only this game's record is credited. Its value is set to 0, so
								// the same coins are not credited again on the next resume. Other
								// records are carried over unchanged.
								if(p.key.equals(wapsId)){
									if(p.value>0){
										addRewardPoints(p.value);
										notifyEvents("get_waps", ""+p.value);
										p.value=0;
										changedCoins=true;
									}
								}
								pairs.add(p);
							}
						}
						if(changedCoins){
							// The whole file is rewritten with the same count and record order,
							// and only when a credit happened.
							try (DataOutputStream dou=new DataOutputStream(new FileOutputStream(file))) {
								dou.writeInt(pairs.size());
								for(int i=0;i<pairs.size();i++){
									dou.writeUTF(pairs.get(i).key);
									dou.writeInt(pairs.get(i).value);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	/**
	 * On the plugin path, -1 opens the plugin's free-points screen instead of a purchase.
	 */
	public void enterTapJoyOffers(){
		if(useTapJoy){
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
		else{
			enterPlugin(-1);
		}
	}
	
	/**
	 * The plugin opens directly when installed at version 1 or later. An older version gets the
	 * update dialog, and a missing one gets the install dialog. getVersionCode comes from the base
	 * class.
	 */
	private void enterPlugin(int id){
		final int minVersionCode=1;
		if(checkInstalledPackage("com.brivavan.plugins.coins")){
			if(getVersionCode("com.brivavan.plugins.coins")>=minVersionCode){
				doEnterPlugin(id);
				return;
			}
			else{
				updatePlugin(id);
				return;
			}
				
		}
		else{
			installPlugin();
			return;
		}
		
	}
	
    /**
     * An id of -1 opens the free-points activity with purchase-id 0. Any other id opens the
     * payment activity with purchase-id set to that id, which indexes the eight parallel arrays
     * below. The current points from cover.getPts() and this package name are also sent.
     */
    private void doEnterPlugin(int id){
		if(id==-1){
			showToast("无需注册下载即可得升级点数，每天限制5款应用，隔天下载可获取更多升级点数！");
		}
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		if(id==-1){
			intent.setComponent(new ComponentName(new String("com.brivavan.plugins.coins"), new String("com.brivavan.plugins.coins.BrivaVanPluginActivity")));
			bundle.putInt("purchase-id", 0);
		}else{
			intent.setComponent(new ComponentName(new String("com.brivavan.plugins.coins"), new String("com.brivavan.plugins.coins.BrivaVanAlipayActivity")));
			bundle.putInt("purchase-id", id);
		}
		bundle.putString("wapsId", wapsId);
		bundle.putString("coins-name", "升级点数");
		bundle.putInt("coins", main.game.cover.getPts());
		String[] name={"3000升级点数（僵尸世界大战）","10000升级点数（僵尸世界大战）","18000升级点数（僵尸世界大战）","40000升级点数（僵尸世界大战）","64000升级点数（僵尸世界大战）","140000升级点数（僵尸世界大战）","250000升级点数（僵尸世界大战）","540000升级点数（僵尸世界大战）"};
		String[] price={"一口价:2.0","一口价:6.0","一口价:10.0","一口价:20.0","一口价:30.0","一口价:60.0","一口价:100.0","一口价:200.0"};
		String[] description={"购买3000《僵尸世界大战》中的升级点数","购买10000《僵尸世界大战》中的升级点数","购买18000《僵尸世界大战》中的升级点数","购买40000《僵尸世界大战》中的升级点数","购买64000《僵尸世界大战》中的升级点数","购买140000《僵尸世界大战》中的升级点数","购买250000《僵尸世界大战》中的升级点数","购买540000《僵尸世界大战》中的升级点数"};
		bundle.putStringArray("product-name", name);
		bundle.putStringArray("product-price",price);
		bundle.putStringArray("product-description",description);
		// Same order and amounts as CATALOG, so a purchase id means the same product on both
		// paths.
		bundle.putIntArray("product-amount",new int[]{3000,10000,18000,40000,64000,140000,250000,540000});
		bundle.putString("package",getPackageName());
		intent.putExtras(bundle);
		startActivity(intent);		
	}
    
    /**
     * Confirming reinstalls the bundled package. Declining opens the installed older plugin
     * anyway, with the same id.
     */
    private void updatePlugin(final int id){
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(ZombieWarActivity.getInstance()).create();
				
				dlg.setTitle("点击确定更新升级点数获取插件");//标题
				dlg.setMessage("    发现金币插件新版本，需要更新；\n    本次更新软件包已经包含在游戏中，不会耗费额外流量；\n    更新后付费或者免费取得升级点数的功能将更加稳定。");//内容

				DialogInterface.OnClickListener lis=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定",lis);
				
				DialogInterface.OnClickListener lis2=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						doEnterPlugin(id);
					}
				};
				dlg.setButton2("暂不更新",lis2);
				
				dlg.show();
			}});
    }
	
    /**
     * Confirming installs the bundled package; declining does nothing, so the purchase or offer is
     * not opened.
     */
    private void installPlugin(){
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(ZombieWarActivity.getInstance()).create();
				
				dlg.setTitle("点击确定安装升级点数获取插件");//标题
				dlg.setMessage("    金币插件用于给我们出品的各种好玩的塔防游戏充值升级点数，或者获取免费升级点数。\n    本插件为支付宝认证插件，使用支付宝付费，请放心安装。\n    不安装本插件不会对游戏产生任何影响，但如果不安装此插件，你将无法购买或者免费获得游戏中的升级点数。");//内容

				DialogInterface.OnClickListener lis=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定",lis);
				
				DialogInterface.OnClickListener lis2=new DialogInterface.OnClickListener() {
									
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2("以后安装",lis2);
				
				dlg.show();
			}});
    }
    
	/**
	 * Copies the bundled asset into the app's files directory, replacing any earlier copy, then
	 * opens the system installer on that file. Any failure while copying returns before the
	 * installer is started.
	 */
	public void installApk(){
		// the package is kept in the app's own files, where no other app can replace it before the installer reads it
		String filePath = getFilesDir() + "/Z_Cat_Plugin.apk";
		String pathdir = getFilesDir() + "/";
		
		File dir=new File(pathdir);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File sdcardFile=new File(filePath);
		if(sdcardFile.exists()) sdcardFile.delete();
		try {
			sdcardFile.createNewFile(); 
			try (DataInputStream din=new DataInputStream(getAssets().open("Z_Cat_Plugin.apk"));
					DataOutputStream dou=new DataOutputStream(new FileOutputStream(sdcardFile))) {
				// Copies in 2 KB chunks while the stream reports bytes available, writing exactly
				// the len bytes each read returned.
				while(din.available()>0){
					byte[] b=new byte[1024*2];
					int len=din.read(b);
					dou.write(b,0,len);
				}
			}
			// the installer runs as another app: it may read the file, not change it
			sdcardFile.setReadable(true, false);
			System.out.println("write finish============================");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		   
		
		Intent i = new Intent(Intent.ACTION_VIEW);  
		i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");  
		this.startActivity(i);
	}
		
	@Override
   protected void onDestroy() {
		super.onDestroy();
		// Ending the process on destroy means static state such as instance and useTapJoy starts
		// fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
   }
	
	public void exit(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True whenever the system reports any active network.
	 */
	public boolean networkEnable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        if (activeNetInfo != null) {
	           return true;
	        }
	     return false;
	}

	@Override
	public void exitGame() {
		runOnUiThread(new Runnable() {
			public void run() {
				// showExitDialog comes from the base class and is shown on the UI thread.
				showExitDialog(getInstance());
			}
		});
	}

	@Override
	public boolean enableComment() {		
		return true;
	}
	
	/**
	 * One argument sends an event id; two send an id with a value. Any other count is ignored.
	 */
	public void notifyEvents(String... params){
		if(params.length==1){
			System.out.println("MWActivity.notifyEvents()"+params[0]);
			MobclickAgent.onEvent(this, params[0]);
		}else if(params.length==2){
			System.out.println("MWActivity.notifyEvents()"+params[0]+" "+params[1]);
			MobclickAgent.onEvent(this, params[0], params[1]);
		}
        
	}

	/**
	 * One record of the plugin file: a key string and its coin count.
	 */
	class KeyPair{
		public String key="";
		public int value;
	}
	
	
	/** Receives billing callbacks and credits purchased points. */
	private class DungeonsPurchaseObserver extends PurchaseObserver {
		private static final String TAG = "DungeonsPurchaseObserver";

		public DungeonsPurchaseObserver(Handler handler) {
			super(ZombieWarActivity.this, handler);
		}

		/**
		 * A negative answer sets cantPurchase, so later buys show a toast and the offers wall.
		 */
		@Override
		public void onBillingSupported(boolean supported) {
			if (!supported) {
				cantPurchase=true;
				System.out.println("showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);//TODO 弹出不可购买的菜单");
			}
		}

		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			// State changes are only logged; points are credited in onRequestPurchaseResponse
			// instead.
			Log.i(TAG, "itemId: " + itemId + " " + purchaseState.toString());
		}

		/**
		 * On RESULT_OK, the amount comes from the remembered mSku; for example, "buy_18000_points"
		 * gives 18000. The points are saved, ads are marked removed, an event is logged, and the
		 * toast replaces "@@@" with the amount. A null mSku credits nothing. A user cancel and any
		 * other failure each get their own toast.
		 */
		@Override
		public void onRequestPurchaseResponse(RequestPurchase request,
				ResponseCode responseCode) {
			if (responseCode == ResponseCode.RESULT_OK) {
				//购买完服务器发送成功
				
				int buyPts=1;
				if(mSku!=null){
				if(mSku.equals("buy_3000_points")){
					buyPts=3000;
				}else if(mSku.equals("buy_10000_points")){
					buyPts=10000;
				}else if(mSku.equals("buy_18000_points")){
					buyPts=18000;
				}else if(mSku.equals("buy_40000_points")){
					buyPts=40000;
				}else if(mSku.equals("buy_64000_points")){
					buyPts=64000;
				}else if(mSku.equals("buy_140000_points")){
					buyPts=140000;
				}else if(mSku.equals("buy_250000_points")){
					buyPts=250000;
				}else if(mSku.equals("buy_540000_points")){
					buyPts=540000;
				}
				MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue()+ buyPts);
				MWDefenseMain.instance.game.cover.saveShopRMS();
				
				Statics.adRemoved=true;
				MWDefenseMain.instance.game.cover.saveUserRMS();
				
				notifyEvents("buy_points_success", "Google Play Purchase["+mSku+"]- quantity = "+1);

				showToast(getString(R.string.str_buypts).replace("@@@", buyPts+""));
				hidePurchaseWaitDialog();		
				}
			} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
				showToast(getString(R.string.str_cancelled));
			} else {
				showToast(getString(R.string.purchasefailed));
			}
		}

		@Override
		public void onRestoreTransactionsResponse(RestoreTransactions request,
				ResponseCode responseCode) {
		}

}

	
}
