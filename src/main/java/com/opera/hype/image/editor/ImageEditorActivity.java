/*
 * Launches the image editor: reads the input and output URIs, output encoding options and tool
 * list from the launching intent, packs them into arguments for an ImageEditorFragment and places
 * that fragment in the content container. Output settings are gathered into an OutputProperties
 * value, with a default for each missing or invalid extra. Without an output URI the activity
 * finishes before adding any fragment.
 */
package com.opera.hype.image.editor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.FragmentTransactionImpl;
import unnamed.ImageEditorFragment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import unnamed.UtilityHolder;
import unnamed.ViewIds3;

public class ImageEditorActivity extends BaseActivity {
	public static final Companion COMPANION = new Companion(null);
	/**
	 * Format used when the "output-format" extra is absent or is not a Bitmap.CompressFormat.
	 */
	public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

	public ImageEditorActivity() { }

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		View inflated = inflater.inflate(R.layout.hype_ie_activity, null, false);
		if(inflated == null) {
			throw new NullPointerException("rootView");
		}
		this.setContentView((FrameLayout) inflated);
		// On recreation the fragment manager restores the existing editor fragment, so building
		// and adding a new one here would duplicate it.
		if(savedInstanceState != null) {
			return;
		}

		Intent intent = this.getIntent();
		Uri input = intent != null ? (Uri) intent.getParcelableExtra("input") : null;
		intent = this.getIntent();
		Uri output;
		if(intent != null) {
			output = (Uri) intent.getParcelableExtra("output");
		} else {
			output = null;
		}

		// The output URI is required; with none there is nowhere to save, so the activity closes
		// without showing the editor. Input, by contrast, may still be null.
		if(output == null) {
			Logger2 logger = Logger2.INSTANCE;
			this.finish();
			return;
		}

		OutputProperties outputProperties;
		Intent extras = this.getIntent();
		if(extras != null) {
			Serializable formatExtra = extras.getSerializableExtra("output-format");
			Bitmap.CompressFormat format = formatExtra instanceof Bitmap.CompressFormat
					? (Bitmap.CompressFormat) formatExtra : DEFAULT_FORMAT;

			int quality = extras.getIntExtra("output-quality", 100);
			// Values outside 0 to 100 reset to full quality; for example, 150 or -1 both become
			// 100.
			if(quality < 0 || 100 < quality) {
				quality = 100;
			}

			Point maxSize = (Point) extras.getParcelableExtra("output-max-size");
			if(maxSize == null || maxSize.x <= 0 || maxSize.y <= 0) {
				// Fall back to a size slightly larger than the screen
				Resources resources = this.getResources();
				Intrinsics.checkNotNullExpressionValue(resources, "resources");
				DisplayMetrics displayMetrics = resources.getDisplayMetrics();
				// For a 1080 by 1920 screen this yields 1296 by 2304, with each product truncated
				// toward zero.
				maxSize = new Point((int) (displayMetrics.widthPixels * 1.2F),
						(int) (displayMetrics.heightPixels * 1.2F));
			}

			// Missing description and comment become empty strings because the OutputProperties
			// constructor rejects null for both.
			String description = extras.getStringExtra("output-description");
			if(description == null) {
				description = "";
			}

			String comment = extras.getStringExtra("output-comment");
			if(comment == null) {
				comment = "";
			}

			WatermarkStrategy watermarkStrategy = (WatermarkStrategy) extras.getParcelableExtra("output-watermark-strategy");
			if(watermarkStrategy == null) {
				watermarkStrategy = WatermarkStrategy.DEFAULT;
			}

			outputProperties = new OutputProperties(format, quality, maxSize, description, comment, watermarkStrategy);
		} else {
			outputProperties = null;
		}

		Intent toolsIntent = this.getIntent();
		ArrayList tools;
		// A missing list and an empty list are both passed on as the same null argument.
		if(toolsIntent == null || (tools = toolsIntent.getParcelableArrayListExtra("tools")) == null || tools.isEmpty()) {
			tools = null;
		}

		Fragment fragment = new ImageEditorFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("input", input);
		arguments.putParcelable("output", output);
		arguments.putParcelable("output-properties", outputProperties);
		arguments.putParcelableArrayList("tools", tools);
		fragment.setArguments(arguments);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		if(fragmentManager == null) {
			throw null;
		}
		FragmentTransactionImpl transaction = new FragmentTransactionImpl(fragmentManager);
		// Makes the fragment the primary navigation fragment; a fragment already attached to
		// another manager is refused there.
		transaction.transaction.setPrimaryNavigationFragment(fragment);
		// Replace rather than add, so whatever occupies the content container is swapped out in
		// the same committed transaction.
		transaction.replace(ViewIds3.content, fragment);
		transaction.commit();
	}

	public static final class Companion {
		public Companion(UtilityHolder marker) { }
	}
}
