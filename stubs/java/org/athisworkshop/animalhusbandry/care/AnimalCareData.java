// Stand-in for the animalhusbandry mod: an animal's care state, with the public fields the mod's bridge reflects on.
package org.athisworkshop.animalhusbandry.care;

public class AnimalCareData {
    /** Days an animal may go unfed before it falls sick. */
    private static final int DAYS_TO_SICKNESS = 3;
    public boolean isDomesticated;
    public int happiness;
    public int daysSinceFed;
    public int daysSinceGroomed;
    public boolean isPregnant;
    public boolean isSick;
    public int daysSick;
    public long lastTickTime = -1;

    /** The daily care clock: counts the whole days passed since the last update; only kept animals age their needs. */
    public void catchUp(long dayTime) {
        long days = (dayTime - lastTickTime) / 24000L;
        if (!isDomesticated || lastTickTime < 0) {
            lastTickTime = dayTime;
            return;
        }
        if (days <= 0) {
            return;
        }
        lastTickTime += days * 24000L;
        daysSinceFed += (int) days;
        daysSinceGroomed += (int) days;
        if (isSick) {
            daysSick += (int) days;
        } else if (daysSinceFed >= DAYS_TO_SICKNESS) {
            isSick = true;
        }
    }
}
