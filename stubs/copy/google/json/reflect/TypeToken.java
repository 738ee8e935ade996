/*
 * Stand-in for a renamed copy of Gson's TypeToken: an anonymous subclass captures its type
 * argument, which JSON hands on to Gson. (Gson's own TypeToken only allows direct subclasses.)
 */
package copy.google.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
