/*
 * Abstract BaseTask subtype that adds no members or behaviour.
 */
package app.base;

public abstract class UploadTask extends BaseTask {

}
