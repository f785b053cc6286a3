/*
 * Computes sunrise and sunset around a given time and whether that time falls between them. Each
 * call to calculate overwrites all three fields, so they describe only the latest call.
 */
package unnamed;

public class SunTimes {
    public static SunTimes instance;
    public long sunriseMillis;
    public long sunsetMillis;
    /**
     * 1 when the time is outside the computed daylight span or no sunrise exists; 0 inside it or
     * in the other no-sunrise case.
     */
    public int polarStatus;

    // Computes the sun times of the day around timeMillis for the given position.
    public void calculate(long timeMillis, double latitude, double longitude) {
        float daysSinceEpoch = (timeMillis - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
        double anomaly = meanAnomaly;
        double equationOfCenter = Math.sin(anomaly) * 0.03341960161924362;
        double trueAnomaly = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + (equationOfCenter + anomaly);
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + 3.141592653589793;
        double arcLongitude = -longitude / 360.0;
        double transitDays = daysSinceEpoch - 0.0009F;
        // Math.round picks the whole day nearest the longitude-adjusted time, so the results
        // describe that day.
        double roundedTransit = Math.round(transitDays - arcLongitude) + 0.0009F;
        double approxTransit = Math.sin(anomaly) * 0.0053 + (roundedTransit + arcLongitude);
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + approxTransit;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        double latitudeRad = 0.01745329238474369 * latitude;
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRad))
                / (Math.cos(declination) * Math.cos(latitudeRad));
        // A cosine at or above 1 has no hour angle: both times become -1 and polarStatus becomes
        // 1.
        if (cosHourAngle >= 1.0) {
            this.polarStatus = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
            return;
        }
        // A cosine at or below -1 also gives -1 for both times, but with polarStatus 0.
        if (cosHourAngle <= -1.0) {
            this.polarStatus = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
            return;
        }
        // The hour angle becomes a fraction of a full turn (divided by 2π), cast to float, and the
        // two times sit symmetrically around solarTransit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        // Times go back from days to milliseconds with the same scale and offset used for
        // daysSinceEpoch.
        this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        // polarStatus is 0 only when timeMillis lies after the computed sunrise and before the
        // computed sunset.
        if (this.sunriseMillis < timeMillis && this.sunsetMillis > timeMillis) {
            this.polarStatus = 0;
        } else {
            this.polarStatus = 1;
        }
    }
}
