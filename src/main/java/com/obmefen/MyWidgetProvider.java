/*
 * Keeps the home-screen widget's look in step with the flash state and makes a tap send a
 * broadcast to WidgetReceiver. onUpdate picks the on or off layout from the stored
 * "widgetflashstateon" preference. onReceive instead picks it from the incoming action, treating
 * any action other than the flash-on one as off. Both attach the same click broadcast and push the
 * views to every instance of this provider.
 */
package com.obmefen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Widget that shows whether the flash state is on and sends a click broadcast to
 * WidgetReceiver when tapped.
 */
public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		ComponentName comp = new ComponentName(context, MyWidgetProvider.class);
		RemoteViews remoteViews;

		// Falls back to the off layout when the preference was never written.
		if (context.getSharedPreferences("obmefen", Context.MODE_PRIVATE).getBoolean("widgetflashstateon", false)) {
			 remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget_layout_on );
		} else {
			 remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget_layout );
		}

		Intent clk = new Intent();
		clk.setAction( "com.obmefen.widget.clicked" );
		clk.setClassName( WidgetReceiver.class.getPackage().getName() , WidgetReceiver.class.getName() );

		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so only
		// this latest one is delivered.
		remoteViews.setOnClickPendingIntent( R.id.update , PendingIntent.getBroadcast( context.getApplicationContext(), 0, clk, PendingIntent.FLAG_CANCEL_CURRENT ) );
		appWidgetManager.updateAppWidget(comp, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context, MyWidgetProvider.class);
		RemoteViews remoteViews;
		
		// Options-changed broadcasts leave the views untouched but still reach the base class
		// below.
		if (!intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
			if (intent.getAction().equals("com.obmefen.widget.flashon")) {
				remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget_layout_on );
			} else {
				remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget_layout );
			}

			Intent clk = new Intent();
			clk.setAction( "com.obmefen.widget.clicked" );
			clk.setClassName( WidgetReceiver.class.getPackage().getName() , WidgetReceiver.class.getName() );

			remoteViews.setOnClickPendingIntent( R.id.update , PendingIntent.getBroadcast( context.getApplicationContext(), 0, clk, PendingIntent.FLAG_CANCEL_CURRENT ) );
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			appWidgetManager.updateAppWidget(comp, remoteViews);
		}

		// For an update broadcast the base class calls onUpdate, which replaces the layout set
		// above with the one taken from the preference.
		super.onReceive(context, intent);
	}
}
