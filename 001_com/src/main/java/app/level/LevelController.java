/*
 * Contract for setting a level, vetting a level change and applying tab levels.
 */
package app.level;

public interface LevelController {
    void setLevel(int level);

    boolean canChangeLevel(int currentLevel, int nextLevel);

    void applyLevel(int currentTabLevels, int nextTabLevels);
}
