package com.leanplum;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Stand-in for the Leanplum SDK's Firebase messaging service, which would show Leanplum pushes.
 * With no Leanplum service there are none, so messages pass to the app's own handling.
 */
public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
}
