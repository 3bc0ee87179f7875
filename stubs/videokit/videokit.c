/*
 * Test stand-in for the app's libvideokit.so (built for the JVM, not for Android).
 * Java_com_dorsalia_ffmpeg_Videokit_run runs the `ffmpeg` program found on PATH with the
 * given argv (argv[0] = "ffmpeg") and returns JNI_TRUE when it exits with status 0.
 */
#include <errno.h>
#include <fcntl.h>
#include <jni.h>
#include <signal.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jboolean JNICALL
Java_com_dorsalia_ffmpeg_Videokit_run(JNIEnv *env, jobject self, jobjectArray commands)
{
    (void) self;
    jsize n = commands == NULL ? 0 : (*env)->GetArrayLength(env, commands);
    char **argv = calloc((size_t) n + 1, sizeof *argv);
    jboolean ok = JNI_FALSE;
    jsize got = 0;

    if (n < 1 || argv == NULL)
        goto out;
    for (; got < n; got++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, commands, got);
        const char *utf = s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
        if (utf == NULL)
            goto out;
        argv[got] = strdup(utf); /* the child must not use JVM-owned memory */
        (*env)->ReleaseStringUTFChars(env, s, utf);
        (*env)->DeleteLocalRef(env, s);
        if (argv[got] == NULL)
            goto out;
    }

    pid_t pid = fork();
    if (pid == 0) {
        /* Child. Keep ffmpeg off the JVM's stdin/stdout: under Maven Surefire those
         * carry the fork's own protocol, and ffmpeg reads stdin for key presses. */
        sigset_t none;
        sigemptyset(&none);
        sigprocmask(SIG_SETMASK, &none, NULL); /* JVM threads block some signals */
        int devnull = open("/dev/null", O_RDWR);
        if (devnull >= 0) {
            dup2(devnull, 0);
            dup2(2, 1);
        }
        execvp("ffmpeg", argv);
        _exit(127);
    }
    if (pid > 0) {
        int status = 0;
        pid_t r;
        do {
            r = waitpid(pid, &status, 0);
        } while (r < 0 && errno == EINTR);
        ok = (r == pid && WIFEXITED(status) && WEXITSTATUS(status) == 0) ? JNI_TRUE : JNI_FALSE;
    }

out:
    for (jsize i = 0; i < got; i++)
        free(argv[i]);
    free(argv);
    return ok;
}
