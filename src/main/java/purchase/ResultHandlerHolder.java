/*
 * Keeps one shared GameResultHandler in a static field, created when the class loads.
 */
package purchase;

import com.sellerex.titan.yoozoo.GameResultHandler;

public final class ResultHandlerHolder {
    public final static GameResultHandler handler=new GameResultHandler();

}
