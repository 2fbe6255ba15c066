package com.privozo.android;

import org.junit.rules.ExternalResource;

/** Starts the stand-in server (stubserver.StandInServer) in this JVM before a test, once. */
public class StandInServerRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        stubserver.StandInServer.ensureStarted();
    }
}
