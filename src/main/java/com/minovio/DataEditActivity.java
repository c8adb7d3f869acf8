/*
 * Shows and edits the user's profile: avatar, name, sex, phone, and home and company locations.
 * Each row opens its own editor screen, and onResume re-reads the "location" and "mydata"
 * preferences so edits made there appear on return. The avatar follows a separate path.
 * SetUserImgActivity returns a bitmap, and onActivityResult scales it to 300x300, encodes it as
 * Base64 and uploads it through ApiClient with this activity's handler. saveAvatar shows the
 * bitmap and writes it to imagePath, which setupViews loads on a later start.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.dialog.SelectSexDialog;
import com.minovio.dialog.SetUserImgActivity;
import com.minovio.dialog.UpdateNameDialog;
import com.minovio.utils.ApiClient;
import com.minovio.utils.Base64Utils;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.SmsKeywords;
import com.minovio.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataEditActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private RelativeLayout homeLayout, companyLayout, sexLayout, psdLayout,
			nameLayout;
	private TextView homeView, companyView, sexView, nameView, phoneView;
	private ImageView userImgView;
	public LoadingDialog progressDialog;
	private String imagePath;// 图片路径
	Bitmap avatarBitmap;// 图片本身
	/**
	 * Holds the last image result received in onActivityResult.
	 */
	private Intent resultIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataedit);
		// Set before findViews because setupViews checks this file to show a saved avatar.
		imagePath = SmsKeywords.savePath + "/faceImage.jpg";
		findViews();
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		// Created here so it exists before onActivityResult can show it.
		progressDialog = LoadingDialog.createDialog(this);
		homeView = (TextView) findViewById(R.id.dataedit_homestr);
		companyView = (TextView) findViewById(R.id.dataedit_company_str);
		backButton = (Button) findViewById(R.id.btn_back);
		nameView = (TextView) findViewById(R.id.dataedit_nameet);
		sexView = (TextView) findViewById(R.id.dataedit_sextv);
		phoneView = (TextView) findViewById(R.id.dataedit_phonenum);
		homeLayout = (RelativeLayout) findViewById(R.id.dataedit_home);
		companyLayout = (RelativeLayout) findViewById(R.id.dataedit_company);
		sexLayout = (RelativeLayout) findViewById(R.id.dataedit_sex);
		nameLayout = (RelativeLayout) findViewById(R.id.dataedit_help);
		psdLayout = (RelativeLayout) findViewById(R.id.dataedit_psd);
		userImgView = (ImageView) findViewById(R.id.dataedit_user_img);
		setupViews();
	}

	private void setupViews() {
		titleView.setText("资料编辑");
		// The phone is only displayed; no row in this screen edits it.
		phoneView.setText("手机："
				+ PreferencesUtils.getString(this, "mydata", "phonenum"));
		backButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		psdLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		// Only a previously saved file is loaded; otherwise the layout's default image stays.
		if (new File(imagePath).exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			userImgView.setImageBitmap(bmp);
		}
		userImgView.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new DataEditHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the avatar picker started in onClick, and result code 1 from it means
		// a picture was chosen. The picture arrives as a Bitmap parcelable under "data".
		if (requestCode == 1 && resultCode == 1) {
			progressDialog.show();
			resultIntent = data;
			Bundle bundle = resultIntent.getExtras();
			if (bundle != null) {
				avatarBitmap = bundle.getParcelable("data");
				// Scaled before encoding so the upload is always 300x300, whatever size the picker
				// returns.
				avatarBitmap = scaleBitmap(avatarBitmap, 300, 300);
			}
			// upload the picked image as Base64
			Base64Utils base64 = new Base64Utils();
			// Encoding and upload happen while progressDialog is showing. avatarBitmap keeps the
			// scaled image for saveAvatar to use.
			String imageBase64 = base64.bitmapToBase64(avatarBitmap);
			ApiClient.getInstance(this).uploadUserImage(handler, imageBase64);
		}
	}

	/**
	 * Stretches source to the target size with separate x and y factors, so the aspect ratio is
	 * not kept. Example: 600x400 to 300x300 uses factors 0.5 and 0.75, and createBitmap applies
	 * the matrix to the whole source to yield 300x300. Source must be non-null with non-zero width
	 * and height.
	 */
	public static Bitmap scaleBitmap(Bitmap source, double targetWidth,
			double targetHeight) {
		float tempWidth = source.getWidth();
		float tempHeight = source.getHeight();
		Matrix ma = new Matrix();
		ma.postScale(((float) targetWidth) / tempWidth,
				((float) targetHeight) / tempHeight);
		return Bitmap.createBitmap(source, 0, 0, (int) tempWidth,
				(int) tempHeight, ma, true);
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.dataedit_user_img:
			Intent pickImage = new Intent(this, SetUserImgActivity.class);
			// Started for a result so the picked image comes back to onActivityResult with request
			// code 1.
			startActivityForResult(pickImage, 1);
			break;
		case R.id.dataedit_help:
			startActivity(new Intent(this,
					UpdateNameDialog.class));
			break;
		case R.id.dataedit_sex:
			startActivity(new Intent(this,
					SelectSexDialog.class));
			break;
		case R.id.dataedit_psd:
			startActivity(new Intent(this, UpdatePSD_Activity.class));
			break;
		case R.id.dataedit_home:
			// Home and company both open the same location screen; the "location" extra tells it
			// which one to set.
			Intent home = new Intent(this, SetLocationFragmentTabs.class);
			home.putExtra("location", "home");
			startActivity(home);
			break;
		case R.id.dataedit_company:
			Intent company = new Intent(this, SetLocationFragmentTabs.class);
			company.putExtra("location", "company");
			startActivity(company);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	final void saveAvatar() {
		userImgView.setImageBitmap(avatarBitmap);
		FileOutputStream stream;
		try {
			File file = new File(imagePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			stream = new FileOutputStream(file);
			avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("DataEditActivity");
		try {
			// An empty stored location leaves the text the layout already shows.
			if (!PreferencesUtils.getString(getApplicationContext(),"location", "homelocation").equals("")) {
				homeView.setText(PreferencesUtils.getString(getApplicationContext(),"location", "homelocation"));
			}
			if (!PreferencesUtils.getString(getApplicationContext(),"location", "worklocation").equals("")) {
				companyView.setText(PreferencesUtils.getString(getApplicationContext(),"location", "worklocation"));
			}
			 String sex = PreferencesUtils.getString(getApplicationContext(), "mydata", "sex");
			// Stored sex "1" means male, as SelectSexDialog sends it; any other value, including an
			// empty one, is shown as female.
			if (sex.equals("1")) {
				sexView.setText("性别：男");
			}else {
				 sexView.setText("性别：女");
			}
			// Re-read on each resume so a name changed in UpdateNameDialog shows on return.
			nameView.setText(PreferencesUtils.getString(this, "mydata", "name"));
		} catch (Exception e) {
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("DataEditActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
