/*
 * Lazily created process-wide singleton holding the init call counter that
 * Cocos2dFunction.init_plugins_lua reads, bumps and resets.
 */
package sdk.roundtable;

public class InitHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile InitHelper instance = null;

    /**
     * 0 marks that no init call has arrived yet.
     */
    private int count = 0;

    public static InitHelper getInstance() {
        if (instance == null) {
            synchronized (InitHelper.class) {
                if (instance == null) {
                    instance = new InitHelper();
                }
            }
        }
        return instance;
    }

    public void increase() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        // Sets 1, not 0, so the counter never returns to the first-call state after a full round.
        count = 1;
    }

}
