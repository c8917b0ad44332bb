package com.galrivo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import module.airport.Airport_bean;

/**
 * Base of the screens: the header (heading, down arrow, back image, airport spinner, subscribe
 * text), the wrapper each screen adds its own layout to, and the footer ad. It also opens the
 * preferences that hold the partner login.
 */
public class MainActivity extends Activity
{

	LinearLayout wrapper;
	RelativeLayout relative_main;
	TextView txt_heading;
	ImageView iv_downarrow;
	ImageView image_back;
	Spinner spinner;
	TextView txt_subscribe;
	ImageView adv_image;
	TextView aiport_name;

	List<Airport_bean> airport_List;

	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor_Login;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		wrapper = (LinearLayout) findViewById(R.id.wrapper);
		relative_main = (RelativeLayout) findViewById(R.id.relative_main);
		txt_heading = (TextView) findViewById(R.id.txt_heading);
		iv_downarrow = (ImageView) findViewById(R.id.iv_downarrow);
		image_back = (ImageView) findViewById(R.id.image_back);
		spinner = (Spinner) findViewById(R.id.spinner);
		txt_subscribe = (TextView) findViewById(R.id.txt_subscribe);
		adv_image = (ImageView) findViewById(R.id.adv_image);

		sharedpreferences = getSharedPreferences("Login", MODE_PRIVATE);
		editor_Login = sharedpreferences.edit();

		image_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
