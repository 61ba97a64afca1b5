/*
 * Plain holder of per-session counters, flags and identifiers, without behaviour.
 */
package app.diagnostics;

public class SessionRecord
{
  public Integer eventCount;

  public Integer sequence;

  public Integer retryCount;

  public Boolean enabled;

  public String sessionId;

  public String deviceId;
}
