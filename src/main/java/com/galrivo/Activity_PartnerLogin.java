/*
 * Partner login screen: onCreate inflates the form into the inherited wrapper and hides the header
 * spinner, arrow and subscribe text. The button checks the email for text, then the pattern, then
 * the password, showing one message per failure, and only then starts LoginTask. The task reads
 * the email and pwd fields set by that click and calls the login factory in the background. On
 * success it records the partner in the inherited editor_Login preferences before opening the
 * flight list.
 */
package com.galrivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import module.common.bean.ResponseData;
import module.common.dialog.CustomProgressDialog;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.login.LoginBean;

public class Activity_PartnerLogin extends MainActivity
{

	RelativeLayout rel_login;
	LayoutInflater inflater;

	EditText edt_email;
	EditText edt_pwd;

	Button btn_login;
	Button btn_cancel;

	String email;
	String pwd;
	String emailPattern = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,4}$";

	LoginBean bean;

	LoginTask login_Task;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		rel_login = (RelativeLayout) inflater.inflate(R.layout.activity_login,
				null);
		wrapper.addView(rel_login);

		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);

		txt_heading.setText("Partner Login");
		txt_heading.setVisibility(View.VISIBLE);
		iv_downarrow.setVisibility(View.GONE);
		image_back.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.GONE);
		txt_subscribe.setVisibility(View.GONE);

		btn_login.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				email = edt_email.getText().toString();
				pwd = edt_pwd.getText().toString();

				if (email != null && email.length() > 0)
				{
					if (email.matches(emailPattern))
					{
						if (pwd != null && pwd.length() > 0)
						{
							login_Task = new LoginTask(Activity_PartnerLogin.this);

							login_Task.execute();
						}
						else
						{
							Toast.makeText(Activity_PartnerLogin.this,
									"Please enter password", 500).show();
						}
					}
					else
					{
						Toast.makeText(Activity_PartnerLogin.this,
								"Enter valid email", 500).show();
					}
				}
				else
				{
					Toast.makeText(Activity_PartnerLogin.this,
							"Please enter email address", 500).show();
				}

			}
		});

	}

	public class LoginTask extends BaseTask
	{

		Context context;
		CustomProgressDialog pdialog;

		public LoginTask(Context context)
		{
			this.context = context;

		}

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			pdialog = new CustomProgressDialog(context, "");
			pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			SimpleObjectFactory factory = SimpleObjectFactory.getInstance();

			bean = factory.Login(email, pwd);

			return null;
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			if (pdialog != null)
			{
				pdialog.dismiss();
			}

			// bean is the factory result. Any result other than success shows the same message.
			if (bean.result == Response.RESPONSE_RESULT.success)
			{
				Toast.makeText(context, "Login successfully", Toast.LENGTH_SHORT).show();
				editor_Login.putString("User", "Partner");
				editor_Login.putString("partner_name", bean.PartnerName);
				// commit writes synchronously, so the flight list started next sees the stored
				// user type and partner name.
				editor_Login.commit();

				startActivity(new Intent(Activity_PartnerLogin.this,
						Activity_ListFlites.class));
				// finish removes the login screen, so pressing back from the flight list does not
				// return here.
				finish();
			}
			else
			{
				Toast.makeText(context,
						"Username or password is not correct!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void release()
		{

		}

		@Override
		@SuppressWarnings("hiding")
		public <T extends ResponseData> T getData(int pos)
		{
			return null;
		}

	}

}
