package com.sylefen.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * A dialog that will be displayed if the app detects that the version is old
 * and we need to ask the user to install a new version
 * 
 * Input parameters are provided with the "extras" bundle when starting this activity
 */
public class UpgradeDialogActivity extends Activity {
	
	public String 			downloadURL;
	public boolean			noButtonOption;
	public String			customMessage;
	
	
	public static final String		DOWNLOAD_URL				= "DOWNLOAD_URL";
	public static final String		NO_BUTTON_OPTION			= "NO_BUTTON_OPTION";
	public static final String		CUSTOM_MESSAGE				= "CUSTOM_MESSAGE";
	// CONSTANTS
	public static final String		DEFAULT_UPGRADE_MESSAGE		= "Would you like to download the newest version of this app?";

	
	 /**
	  * Initializes this activity by creating and displaying a dialog that asks for confirmation of upgrade
	  * 
	  * @param savedInstanceState
	  *            The saved instance from the activity
	  */
	 @Override protected void onCreate( Bundle savedInstanceState ) {
	  super.onCreate( savedInstanceState );
	  initializeVariables( savedInstanceState );
	  
	  Log.d("EA", "downloadURL in UpgradeDialogActivity is " + downloadURL);
	  Log.d("EA", "noButtonOption in UpgradeDialogActivity is " + noButtonOption);
	  Log.d("EA", "customMessage in UpgradeDialogActivity is " + customMessage);
	  
	  AlertDialog.Builder builder = new AlertDialog.Builder( this );
	  builder.setMessage( customMessage )
	    .setCancelable( false )
	    .setPositiveButton( "Yes", new DialogInterface.OnClickListener( ) {
	     
	     public void onClick( DialogInterface dialog, int id ) {
	     
	      new Thread( new Runnable( ) { public void run( ) {
	      try {
	       handleDownload( );
	      } catch ( IOException e ) {
	       e.printStackTrace( );
	       runOnUiThread( new Runnable( ) { public void run( ) {
	       Toast.makeText( UpgradeDialogActivity.this, "The download could not be completed.",
	         Toast.LENGTH_LONG ).show( );
	       } } );
	      }
	      
	      UpgradeDialogActivity.this.finish( );
	      } } ).start( );
	     }
	    } );
	  // If DefaultUpgrade dialog is called with a No button
	  if ( noButtonOption == true ) {
	   builder.setNegativeButton( "No", new DialogInterface.OnClickListener( ) {
	    
	    public void onClick( DialogInterface dialog, int id ) {
	     UpgradeDialogActivity.this.finish( );
	    }
	   } );
	  }
	  AlertDialog alert = builder.create( );
	  alert.show( );
	 }
	 
	 /**
	  * Initializes an instance variable for class UpgradeDialogActivity
	  * 
	  * @param savedInstanceState
	  *            The saved instance from the activity
	  */
	 private void initializeVariables( Bundle savedInstanceState ) {
	  
	  // Use extras bundle in the intent when starting activity, or savedInstanceState to
	  // restore variables after app gets destroyed
	  
	  String tempCustomMessage;
	  
	  if ( savedInstanceState == null ) {
	   Bundle extras = getIntent( ).getExtras( );
	   if ( extras == null ) {
	    downloadURL = null;
	    noButtonOption = false;
	    tempCustomMessage = DEFAULT_UPGRADE_MESSAGE;
	   } else {
	    downloadURL = extras.getString( DOWNLOAD_URL );
	    noButtonOption = extras.getBoolean( NO_BUTTON_OPTION );
	    tempCustomMessage = extras.getString( CUSTOM_MESSAGE );
	   }
	  } else {
	   downloadURL = (String) savedInstanceState
	     .getSerializable( DOWNLOAD_URL );
	   noButtonOption = savedInstanceState.getBoolean( NO_BUTTON_OPTION );
	   tempCustomMessage = (String) savedInstanceState
	     .getSerializable( CUSTOM_MESSAGE );
	  }
	  
	  customMessage = ( tempCustomMessage != null ) ? tempCustomMessage : DEFAULT_UPGRADE_MESSAGE;
	 }
	 
	 @Override protected void onSaveInstanceState( Bundle outState ) {
	  super.onSaveInstanceState( outState );
	  outState.putString( DOWNLOAD_URL, downloadURL );
	  outState.putBoolean( NO_BUTTON_OPTION, noButtonOption );
	  outState.putString( CUSTOM_MESSAGE, customMessage );
	 }
	 
	 /**
	  * Downloads the url into the given location
	  * throws IOException
	  */
	 private void download( String url, String fileLocation )
	   throws IOException {
	  Downloader.download( url, fileLocation );
	 }
	 
	 /**
	  * Download the url and start the activity to install it
	  * throws IOException
	  */
	 private void handleDownload( ) throws IOException {
	  // Download the file
	  String fileLocation = Environment.getExternalStorageDirectory( ) + "/download/";
	  download( downloadURL, fileLocation ); // Get and save the file
	  
	  // Start the activity to install the file
	  Intent intent = new Intent( Intent.ACTION_VIEW );
	  File file = new File( fileLocation + "app.apk" );
	  intent.setDataAndType( FileProvider.getUriForFile( this, getPackageName( ) + ".provider_paths", file ),
	    "application/vnd.android.package-archive" );
	  intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION );
	  startActivity( intent );
	 }
	}
