// Stand-in for Firebase JobDispatcher's job description (the app reads none of it).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
