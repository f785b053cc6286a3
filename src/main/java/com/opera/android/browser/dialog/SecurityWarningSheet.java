/*
 * Presents an SSL error as a bottom sheet where the user can proceed to the page, cancel, or
 * expand the certificate details. create builds a request whose SecurityWarningContent, once the
 * layout is inflated, stores the callback and error on the sheet, routes the three buttons to
 * onClick, lists one row per error flag and fills in the certificate's subject, issuer and
 * validity. Proceeding records the page's certificate in AllowedCertificates under its host before
 * letting the load continue. Cancelling, and discarding the request, cancel the pending SSL
 * handler.
 */
package com.opera.android.browser.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.Dimmer;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.AllowedCertificates;
import unnamed.BottomSheetView;
import unnamed.GlyphDrawableLoader;
import unnamed.HeightAnimationEndListener;
import unnamed.HeightAnimationListener;
import unnamed.Interpolators2;
import unnamed.MainThread;
import unnamed.ReflectionUtils;
import unnamed.SheetView;
import unnamed.UrlUtils;

public class SecurityWarningSheet extends BottomSheetView implements View.OnClickListener {
    /**
     * Has no members. proceed, cancel and onDiscarded all cast the callback to
     * WebviewBrowserView.SslErrorCallback, so any other implementation makes them throw
     * ClassCastException.
     */
    public interface SecurityWarningCallback {
    }

    /**
     * Duration of the certificate details expand/collapse animation, in milliseconds.
     */
    private static final int DURATION_LONG_SHORT = 200;

    /**
     * Non-null while the details animation runs; toggleCertificate returns early whenever it is
     * set.
     */
    public ValueAnimator animator;
    public StylingTextView detailsToggle;
    public SslError sslError;
    public SecurityWarningCallback callback;

    public SecurityWarningSheet(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setDimmer(Dimmer dimmer) {
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this listener and are told apart by their view id.
        switch (v.getId()) {
            case R.id.toggle_certificate_container:
                toggleCertificate();
                break;
            case R.id.proceed:
                // The sheet is dismissed first; the certificate is then stored and the handler
                // told to proceed.
                dismiss();
                WebviewBrowserView.SslErrorCallback errorCallback =
                        (WebviewBrowserView.SslErrorCallback) callback;
                AllowedCertificates allowedCertificates = AllowedCertificates.instance;
                String url = errorCallback.webView.getUrl();
                SslCertificate sslCertificate = errorCallback.webView.getCertificate();
                MainThread.assertOnMainThread();
                // Remember the accepted certificate for the page's host.
                X509Certificate x509Certificate =
                        (X509Certificate) ReflectionUtils.getField(sslCertificate, "mX509Certificate");
                // The certificate comes from SslCertificate's mX509Certificate field through
                // ReflectionUtils. When that yields null, nothing is recorded but the load still
                // proceeds.
                if (x509Certificate != null) {
                    String host = UrlUtils.getHost(url);
                    // A null host is turned into an empty string, and empty hosts are skipped, so
                    // a URL without a host records nothing.
                    if (host == null) {
                        host = "";
                    }
                    if (!TextUtils.isEmpty(host)) {
                        // The check for the host's set, its creation and the add happen as one
                        // step for any code holding the same lock. Because the set is a HashSet,
                        // accepting an equal certificate twice for one host stores it once.
                        synchronized (allowedCertificates.lock) {
                            Set<X509Certificate> certificates = allowedCertificates.certificatesByHost.get(host);
                            if (certificates == null) {
                                certificates = new HashSet<>();
                                allowedCertificates.certificatesByHost.put(host, certificates);
                            }
                            certificates.add(x509Certificate);
                        }
                    }
                }
                // Runs only after the certificate is stored, so it is already in the map when the
                // load continues.
                errorCallback.sslErrorHandler.proceed();
                break;
            case R.id.cancel:
                cancel();
                break;
        }
    }

    @Override
    public void cancel() {
        ((WebviewBrowserView.SslErrorCallback) callback).sslErrorHandler.cancel();
        dismiss();
    }

    public static void addErrorRow(LayoutInflater inflater,
                                   ViewGroup errorViewGroup, int messageId) {
        // The row is inflated against the parent for its layout params but not attached, then
        // added once at the end, so rows appear in call order.
        TextView errorRow = (TextView) inflater
                .inflate(R.layout.security_warning_sheet_error_info, errorViewGroup, false);
        errorRow.setText(messageId);
        errorViewGroup.addView(errorRow);
    }

    public static SheetView.Request create(SecurityWarningCallback callback,
                                           SslError sslError) {
        return new SheetView.Request(R.layout.security_warning_sheet,
                new SecurityWarningContent(callback, sslError));
    }

    private void toggleCertificate() {
        final View shadow = findViewById(R.id.certificate_shadow);
        final View scroll = findViewById(R.id.certificate_scroll_view);

        // Ignore clicks while an animation is running.
        if (animator != null) {
            return;
        }

        // The scroll view's visibility chooses the direction: VISIBLE collapses, GONE or INVISIBLE
        // expands.
        boolean isCurrentlyVisible = (scroll.getVisibility() == View.VISIBLE);

        // Update the toggle label and icon for the new state.
        detailsToggle.setText(isCurrentlyVisible
                ? R.string.security_warning_dialog_details_button
                : R.string.security_warning_dialog_details_button_hide);

        detailsToggle.setStartEndDrawables(null,
                GlyphDrawableLoader.loadGlyphDrawable(getContext(), isCurrentlyVisible
                        ? R.string.glyph_certificate_expand
                        : R.string.glyph_certificate_collapse),
                true);

        // Layout params of the scroll view. Will be used to animate
        // the height between 0 and measured height.
        int initialHeight;
        int targetHeight;

        if (isCurrentlyVisible) {
            // Collapsing animates from the height the scroll view has now down to zero.
            targetHeight = 0;
            initialHeight = scroll.getMeasuredHeight();
        } else {
            initialHeight = 0;

            // Make shadow and scroll view visible so they can be measured.
            shadow.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.VISIBLE);

            // Re-measure the parent so the scroll view gets its measured height.
            final View dialogView = (View) contentView.getParent();
            final int dialogWidth = dialogView.getWidth();
            final int maxHeight = dialogView.getHeight();
            // Both specs are EXACTLY at the dialog's current size, so the dialog keeps its size
            // while its children, including the now visible scroll view, are measured inside it.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));

            // Measure height
            targetHeight = scroll.getMeasuredHeight();
        }

        // Set predefined height in layout params and remove weight
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll.getLayoutParams();
        // The height is fixed at the start value and the weight cleared, since a non-zero weight
        // lets the LinearLayout give the view extra space on top of params.height.
        params.height = initialHeight;
        params.weight = 0;
        scroll.setLayoutParams(params);

        // Prepare animator
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(isCurrentlyVisible
                ? Interpolators2.ACCELERATE
                : Interpolators2.DECELERATE);
        animator.setDuration(DURATION_LONG_SHORT);
        animator.addUpdateListener(new HeightAnimationListener
                (this, initialHeight, targetHeight, params, scroll, shadow, !isCurrentlyVisible));
        // The end listener gets the same params, views and expanding flag as the update listener.
        animator.addListener(new HeightAnimationEndListener
                (this, params, scroll, !isCurrentlyVisible, shadow));
        animator.start();
    }

    /**
     * Carries the callback and error from create until the layout exists, then hands them to the
     * sheet in onInflated.
     */
    public static class SecurityWarningContent implements SheetView.Request.Initializer {
        public final SecurityWarningCallback callback;
        public final SslError sslError;

        public SecurityWarningContent(SecurityWarningCallback callback,
                                      SslError sslError) {
            this.callback = callback;
            this.sslError = sslError;
        }

        @Override
        public void onInflated(SheetView sheet) {
            SecurityWarningSheet warningSheet = (SecurityWarningSheet) sheet;

            warningSheet.callback = callback;
            warningSheet.sslError = sslError;

            warningSheet.detailsToggle = (StylingTextView) warningSheet.findViewById(R.id.toggle_certificate);
            // All three clickable views point at the sheet itself, whose onClick switches on the
            // view id.
            warningSheet.findViewById(R.id.proceed).setOnClickListener(warningSheet);
            warningSheet.findViewById(R.id.cancel).setOnClickListener(warningSheet);
            warningSheet.findViewById(R.id.toggle_certificate_container)
                    .setOnClickListener(warningSheet);

            ViewGroup errorLayout = (ViewGroup) warningSheet.findViewById(R.id.error_layout);
            LayoutInflater inflater = LayoutInflater.from(warningSheet.getContext());

            // One row is added per flag set in the error, in this fixed order; for example an
            // error with both SSL_UNTRUSTED and SSL_EXPIRED yields the untrusted row then the
            // expired row.
            if (warningSheet.sslError != null) {
                if (warningSheet.sslError.hasError(SslError.SSL_UNTRUSTED)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_untrusted);
                }
                if (warningSheet.sslError.hasError(SslError.SSL_IDMISMATCH)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_mismatch);
                }
                if (warningSheet.sslError.hasError(SslError.SSL_EXPIRED)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_expired);
                }
                if (warningSheet.sslError.hasError(SslError.SSL_NOTYETVALID)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_not_yet_valid);
                }
                if (warningSheet.sslError.hasError(SslError.SSL_DATE_INVALID)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_date_invalid);
                }
                if (warningSheet.sslError.hasError(SslError.SSL_INVALID)) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_invalid);
                }
                // When none of the listed flags matched, an unknown-error row is added so the list
                // is not empty.
                if (errorLayout.getChildCount() == 0) {
                    addErrorRow(inflater, errorLayout, R.string.security_warning_dialog_unknown);
                }
            }

            SslCertificate certificate = warningSheet.sslError.getCertificate();

            ViewGroup certificateInfo = (ViewGroup) warningSheet.findViewById(R.id.certificate_info);

            Resources resources = warningSheet.getResources();
            // Issued-to and issued-by are each filled only when present; the template receives
            // common name, organization and organizational unit in that order.
            SslCertificate.DName issuedTo = certificate.getIssuedTo();
            if (issuedTo != null) {
                TextView issuedToView = (TextView) certificateInfo.findViewById(R.id.show_certificate_dialog_issued_to);
                issuedToView.setText(resources.getString(R.string.certificate_dialog_organization_template,
                        issuedTo.getCName(), issuedTo.getOName(), issuedTo.getUName()));
            }
            SslCertificate.DName issuedBy = certificate.getIssuedBy();
            if (issuedBy != null) {
                TextView issuedByView = (TextView) certificateInfo.findViewById(R.id.show_certificate_dialog_issued_by);
                issuedByView.setText(resources.getString(R.string.certificate_dialog_organization_template,
                        issuedBy.getCName(), issuedBy.getOName(), issuedBy.getUName()));
            }

            Date notAfterDate = certificate.getValidNotAfterDate();
            Date notBeforeDate = certificate.getValidNotBeforeDate();

            TextView validityView = (TextView) certificateInfo.findViewById(R.id.show_certificate_dialog_validity);
            // Both validity dates are formatted as year-month-day and placed into the validity
            // template, not-before first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String notBefore = dateFormat.format(notBeforeDate);
            String notAfter = dateFormat.format(notAfterDate);
            validityView.setText(resources.getString(R.string.certificate_dialog_validity_template, notBefore, notAfter));
        }

        @Override
        public void onDiscarded() {
            ((WebviewBrowserView.SslErrorCallback) callback).sslErrorHandler.cancel();
        }
    }
}
