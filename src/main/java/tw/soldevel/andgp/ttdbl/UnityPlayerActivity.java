/*
 * An empty Unity activity subclass that inherits all behaviour.
 */
package tw.soldevel.andgp.ttdbl;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
