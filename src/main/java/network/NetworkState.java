/*
 * Value holder for four public boolean network flags, compared field by field in equals and packed
 * into separate bits by hashCode.
 */
package network;

public class NetworkState {

  // Is the network up?
  public boolean connected;

  // Has the network been validated?
  public boolean validated;

  // Is the network metered?
  public boolean metered;

  // Is the network not roaming?
  public boolean notRoaming;

  public NetworkState(boolean hasNet, boolean isValidated, boolean isMetered, boolean isRoaming) {
    this.connected = hasNet;
    this.validated = isValidated;
    this.metered = isMetered;
    this.notRoaming = isRoaming;
  }

  public boolean getMetered() {
    return metered;
  }

  public boolean getNotRoaming() {
    return notRoaming;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Any object that is not a NetworkState, including null, fails the instanceof check and is
    // unequal.
    if (!(obj instanceof NetworkState)) {
      return false;
    }

    NetworkState other = (NetworkState) obj;
    return connected == other.connected
        && validated == other.validated
        && metered == other.metered
        && notRoaming == other.notRoaming;
  }

  @Override
  public int hashCode() {
    // Each flag sets a distinct bit (0, 4, 8, 12), so all sixteen combinations hash to distinct
    // values and equal states hash equally; connected and metered alone give 1 + 256 = 257.
    int low = connected ? 1 : 0;
    int mid = validated ? 1 << 4 : 0;
    int hight = metered ? 1 << 8 : 0;
    int bool4 = notRoaming ? 1 << 12 : 0;
    return low + mid + hight + bool4;
  }

  public boolean getConnected() {
    return connected;
  }

  public boolean getValidated() {
    return validated;
  }

  @Override
  public String toString() {
    return String.format(
        "[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]",
        connected, validated, metered, notRoaming);
  }
}
