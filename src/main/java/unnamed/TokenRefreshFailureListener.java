/*
 * On a token refresh failure, backs off the owner's retry delay and schedules the next refresh on
 * its handler.
 */
package unnamed;

public final class TokenRefreshFailureListener implements OnFailureListener {


    public final TokenRefresher owner;

    public TokenRefreshFailureListener(TokenRefresher owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception task) {
        // Other exception types are ignored and nothing is scheduled.
        if (task instanceof TokenRefreshException) {
            PlayerTimer.logger.debug("Failure to refresh token; scheduling refresh after failure");
            PlayerTimer timer = owner.service;
            int i = (int) timer.retryDelaySeconds;
            // The delay doubles through 30, 60, 120, 240 and 480 up to 960 seconds and stays at
            // 960; any other value restarts at 30. For 480 the new delay is 960, so the refresh is
            // posted 960000 ms later.
            if ((i == 30) || (i == 60) || (i == 120) || (i == 240) || (i == 480)) {
                timer.retryDelaySeconds = timer.retryDelaySeconds * 2;
            } else if (timer.retryDelaySeconds != 960) {
                timer.retryDelaySeconds = 30;
            } else {
                timer.retryDelaySeconds = 960;
            }
            timer.nextRefreshTimeMillis = (timer.retryDelaySeconds * 1000) + System.currentTimeMillis();
            ComponentLogger logger = PlayerTimer.logger;
            StringBuilder sb = new StringBuilder(43);
            sb.append("Scheduling refresh for ");
            sb.append(timer.nextRefreshTimeMillis);
            logger.debug(sb.toString());
            timer.handler.postDelayed(timer.refreshRunnable, timer.retryDelaySeconds * 1000);
        }
    }

}
