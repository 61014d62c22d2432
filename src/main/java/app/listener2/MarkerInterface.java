package app.listener2;

/**
 * 标记接口，不包含任何方法或字段。
 */
public interface MarkerInterface {

}
