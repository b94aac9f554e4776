// Stands in for kotlin.jvm.functions.Function2 (an interface, so that Java can implement it).
package callbacks;

public interface SuspendAction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
