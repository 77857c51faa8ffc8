// Stand-in for the animalhusbandry mod: an animal's care state.
package org.athisworkshop.animalhusbandry.care;

public class AnimalCareData {
    public boolean isDomesticated;
    public int happiness;
    public int daysSinceFed;
    public int daysSinceGroomed;
    public boolean isPregnant;
    public boolean isSick;
    public int daysSick;
    public long lastTickTime = -1;

    /** Kept animals age their needs by whole days; three days unfed makes one sick. */
    public void catchUp(long dayTime) {
        int days = (int) ((dayTime - lastTickTime) / 24000L);
        if (!isDomesticated || lastTickTime < 0) {
            lastTickTime = dayTime;
        } else if (days > 0) {
            lastTickTime += days * 24000L;
            daysSinceFed += days;
            daysSinceGroomed += days;
            if (isSick) {
                daysSick += days;
            }
            isSick |= daysSinceFed >= 3;
        }
    }
}
