/*
 * Stand-in for the native library n1cloud-lib (outside code that can't be had here): the JNI
 * methods MftpNative declares. The relay's sign-in and the box behind it are not rebuilt:
 *  - login succeeds when the app name and the token are non-empty;
 *  - start / link start succeed when logged in with a non-empty jid, and map that jid to the
 *    given local port; stop and logout drop the mappings at once and call back from a thread of
 *    their own, as the library's network thread would;
 *  - the box's storage is the folder named by the environment variable N1CLOUD_BOX_DIR. A task
 *    copies between the phone path (appUrl) and that folder + boxUrl on a worker thread, and
 *    reports on_ready, on_ack (bytes so far), then on_release, or on_error (status -1, an errno
 *    code; status 3 when cancelled). A task to 127.0.0.1 needs a started mapping on its port;
 *    any other host is the box on the LAN.
 */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define MAX_MAPS 64
#define MAX_TASKS 256
#define CHUNK 65536
/* A box on the other end of a link is not instant: each chunk takes this long. */
#define CHUNK_MICROS 10000

struct mapping {
    int used;
    char jid[256];
    int port;
    long session;
};

struct task {
    int used;
    jlong file_id;
    int cmd;
    volatile int cancelled;
};

struct job {
    jobject self;
    struct task *task;
    jlong file_id;
    int cmd;
    int file_type;
    jlong mtime;
    char *app_url;
    char *box_url;
    char *file_path;
};

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_logged_in;
static char g_host[256], g_service[64], g_name[256];
static struct mapping g_maps[MAX_MAPS];
static long g_next_session = 1;
static struct task g_tasks[MAX_TASKS];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* A copy of a Java string, "" for null; free it. */
static char *dup_string(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return strdup("");
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static void copy_to(char *dst, size_t size, JNIEnv *env, jstring s) {
    char *c = dup_string(env, s);
    snprintf(dst, size, "%s", c);
    free(c);
}

static void call_void(JNIEnv *env, jobject self, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    if (method != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, self, method, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

struct release {
    jobject self;
    char *jid; /* stop: the jid; logout: NULL */
    char host[256], service[64], name[256];
};

static void *run_release(void *arg) {
    struct release *r = arg;
    JNIEnv *env;
    (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL);
    if (r->jid != NULL) {
        call_void(env, r->self, "srvmap_connect_on_release", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, r->jid));
        free(r->jid);
    } else {
        call_void(env, r->self, "srvmap_context_on_release", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                  (*env)->NewStringUTF(env, r->host), (*env)->NewStringUTF(env, r->service), (*env)->NewStringUTF(env, r->name));
    }
    (*env)->DeleteGlobalRef(env, r->self);
    (*g_vm)->DetachCurrentThread(g_vm);
    free(r);
    return NULL;
}

static void release_later(JNIEnv *env, jobject self, struct release *r) {
    r->self = (*env)->NewGlobalRef(env, self);
    pthread_t thread;
    pthread_create(&thread, NULL, run_release, r);
    pthread_detach(thread);
}

static jint start(JNIEnv *env, jstring box_jid, jint local_port) {
    char jid[256];
    copy_to(jid, sizeof jid, env, box_jid);
    jint ret = -1;
    pthread_mutex_lock(&g_lock);
    if (g_logged_in && jid[0] != '\0') {
        long session = 0;
        int free_slot = -1, found = 0;
        for (int i = 0; i < MAX_MAPS; i++) {
            if (!g_maps[i].used) {
                if (free_slot < 0) free_slot = i;
            } else if (strcmp(g_maps[i].jid, jid) == 0) {
                session = g_maps[i].session;
                if (g_maps[i].port == local_port) found = 1;
            }
        }
        if (found) {
            ret = 0;
        } else if (free_slot >= 0) {
            g_maps[free_slot].used = 1;
            snprintf(g_maps[free_slot].jid, sizeof g_maps[free_slot].jid, "%s", jid);
            g_maps[free_slot].port = local_port;
            g_maps[free_slot].session = session ? session : g_next_session++;
            ret = 0;
        }
    }
    pthread_mutex_unlock(&g_lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_srvmapClientLogin(
        JNIEnv *env, jobject self, jstring box_host, jstring box_port, jstring app_name, jstring token, jint ttl) {
    char name[256], tok[256];
    copy_to(name, sizeof name, env, app_name);
    copy_to(tok, sizeof tok, env, token);
    if (name[0] == '\0' || tok[0] == '\0') {
        return 1;
    }
    pthread_mutex_lock(&g_lock);
    g_logged_in = 1;
    copy_to(g_host, sizeof g_host, env, box_host);
    copy_to(g_service, sizeof g_service, env, box_port);
    snprintf(g_name, sizeof g_name, "%s", name);
    pthread_mutex_unlock(&g_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_srvmapClientStart(
        JNIEnv *env, jobject self, jstring box_jid, jint local_wan_port, jint local_lan_port) {
    return start(env, box_jid, local_lan_port);
}

JNIEXPORT jint JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_srvmapLinkClientStart(
        JNIEnv *env, jobject self, jstring box_jid, jint local_wan_port, jint local_lan_port) {
    return start(env, box_jid, local_lan_port);
}

JNIEXPORT void JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_srvmap_1client_1stop(
        JNIEnv *env, jobject self, jstring box_jid) {
    struct release *r = calloc(1, sizeof *r);
    r->jid = dup_string(env, box_jid);
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_MAPS; i++) {
        if (g_maps[i].used && strcmp(g_maps[i].jid, r->jid) == 0) {
            g_maps[i].used = 0;
        }
    }
    pthread_mutex_unlock(&g_lock);
    release_later(env, self, r);
}

JNIEXPORT void JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_srvmap_1client_1logout(
        JNIEnv *env, jobject self) {
    struct release *r = calloc(1, sizeof *r);
    pthread_mutex_lock(&g_lock);
    memset(g_maps, 0, sizeof g_maps);
    g_logged_in = 0;
    snprintf(r->host, sizeof r->host, "%s", g_host);
    snprintf(r->service, sizeof r->service, "%s", g_service);
    snprintf(r->name, sizeof r->name, "%s", g_name);
    pthread_mutex_unlock(&g_lock);
    release_later(env, self, r);
}

JNIEXPORT jlong JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_getP2psession(
        JNIEnv *env, jobject self, jstring box_jid) {
    char jid[256];
    copy_to(jid, sizeof jid, env, box_jid);
    jlong session = -1;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_MAPS; i++) {
        if (g_maps[i].used && strcmp(g_maps[i].jid, jid) == 0) {
            session = g_maps[i].session;
        }
    }
    pthread_mutex_unlock(&g_lock);
    return session;
}

JNIEXPORT void JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_cancel(
        JNIEnv *env, jobject self, jlong file_id, jint cmd) {
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_TASKS; i++) {
        if (g_tasks[i].used && g_tasks[i].cmd == cmd && (file_id == 0 || g_tasks[i].file_id == file_id)) {
            g_tasks[i].cancelled = 1;
        }
    }
    pthread_mutex_unlock(&g_lock);
}

/* Creates every missing folder above path. */
static void make_parents(const char *path) {
    char *copy = strdup(path);
    for (char *p = copy + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(copy, 0755);
            *p = '/';
        }
    }
    free(copy);
}

/* Copies src to dst through dst.part, reporting each chunk; returns 0, an errno code, or -1 when cancelled. */
static int copy_file(JNIEnv *env, struct job *job, const char *src, const char *dst, jstring app, jstring box, jstring path) {
    FILE *in = fopen(src, "rb");
    if (in == NULL) {
        return errno;
    }
    struct stat st;
    fstat(fileno(in), &st);
    jlong total = st.st_size;
    call_void(env, job->self, "on_ready", "(JJLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)V",
              job->file_id, total, app, box, job->cmd, path);
    make_parents(dst);
    size_t part_len = strlen(dst) + 6;
    char *part = malloc(part_len);
    snprintf(part, part_len, "%s.part", dst);
    FILE *out = fopen(part, "wb");
    int ret = out == NULL ? errno : 0;
    char *buffer = malloc(CHUNK);
    jlong done = 0;
    size_t n;
    while (ret == 0 && (n = fread(buffer, 1, CHUNK, in)) > 0) {
        if (job->task->cancelled) {
            ret = -1;
        } else if (fwrite(buffer, 1, n, out) != n) {
            ret = errno ? errno : EIO;
        } else {
            done += n;
            usleep(CHUNK_MICROS);
            call_void(env, job->self, "on_ack", "(JJJLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)V",
                      job->file_id, done, total, app, box, job->cmd, path);
        }
    }
    if (ret == 0 && job->task->cancelled) {
        ret = -1;
    }
    fclose(in);
    if (out != NULL && fclose(out) != 0 && ret == 0) {
        ret = errno;
    }
    if (ret == 0 && rename(part, dst) != 0) {
        ret = errno;
    }
    if (ret != 0) {
        unlink(part);
    }
    free(buffer);
    free(part);
    return ret;
}

static void *run_task(void *arg) {
    struct job *job = arg;
    JNIEnv *env;
    (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL);
    const char *box_dir = getenv("N1CLOUD_BOX_DIR");
    size_t len = strlen(box_dir) + strlen(job->box_url) + 2;
    char *box_path = malloc(len);
    snprintf(box_path, len, "%s%s%s", box_dir, job->box_url[0] == '/' ? "" : "/", job->box_url);
    int upload = job->cmd == 3 || job->cmd == 4 || job->cmd == 6;
    const char *src = upload ? job->app_url : box_path;
    const char *dst = upload ? box_path : job->app_url;
    jstring app = (*env)->NewStringUTF(env, job->app_url);
    jstring box = (*env)->NewStringUTF(env, job->box_url);
    jstring path = (*env)->NewStringUTF(env, job->file_path);

    int ret = copy_file(env, job, src, dst, app, box, path);
    if (ret == 0) {
        const char *slash = strrchr(dst, '/');
        jstring name = (*env)->NewStringUTF(env, slash ? slash + 1 : dst);
        call_void(env, job->self, "on_release", "(JLjava/lang/String;Ljava/lang/String;IIILjava/lang/String;J)V",
                  job->file_id, app, box, job->cmd, 0, job->file_type, name, job->mtime);
    } else {
        int cancelled = ret == -1;
        call_void(env, job->self, "on_error", "(JIILjava/lang/String;ILjava/lang/String;Ljava/lang/String;)V",
                  job->file_id, cancelled ? 3 : -1, cancelled ? ECANCELED : ret, app, job->cmd, path, box);
    }

    pthread_mutex_lock(&g_lock);
    job->task->used = 0;
    pthread_mutex_unlock(&g_lock);
    (*env)->DeleteGlobalRef(env, job->self);
    (*g_vm)->DetachCurrentThread(g_vm);
    free(box_path);
    free(job->app_url);
    free(job->box_url);
    free(job->file_path);
    free(job);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_bririfen_n1cloudlib_mftp_MftpNative_createTask(
        JNIEnv *env, jobject self, jstring host, jstring port, jstring app_url, jstring box_url, jint cmd,
        jlong file_id, jstring user_name, jint file_type, jstring file_path, jlong mtime) {
    char h[256], p[32];
    copy_to(h, sizeof h, env, host);
    copy_to(p, sizeof p, env, port);
    char *app = dup_string(env, app_url);
    char *box = dup_string(env, box_url);
    char *end = NULL;
    long port_number = strtol(p, &end, 10);
    int ret = 0;
    if (h[0] == '\0' || app[0] == '\0' || box[0] == '\0' || cmd < 2 || cmd > 6 || end == p || *end != '\0') {
        ret = EINVAL;
    } else if (getenv("N1CLOUD_BOX_DIR") == NULL) {
        ret = ENOENT;
    }
    struct task *task = NULL;
    pthread_mutex_lock(&g_lock);
    if (ret == 0 && strcmp(h, "127.0.0.1") == 0) {
        ret = ECONNREFUSED;
        for (int i = 0; i < MAX_MAPS; i++) {
            if (g_maps[i].used && g_maps[i].port == port_number) {
                ret = 0;
            }
        }
    }
    for (int i = 0; ret == 0 && task == NULL && i < MAX_TASKS; i++) {
        if (!g_tasks[i].used) {
            task = &g_tasks[i];
            task->used = 1;
            task->file_id = file_id;
            task->cmd = cmd;
            task->cancelled = 0;
        }
    }
    pthread_mutex_unlock(&g_lock);
    if (ret == 0 && task == NULL) {
        ret = EBUSY;
    }
    if (ret != 0) {
        free(app);
        free(box);
        return ret;
    }
    struct job *job = calloc(1, sizeof *job);
    job->self = (*env)->NewGlobalRef(env, self);
    job->task = task;
    job->file_id = file_id;
    job->cmd = cmd;
    job->file_type = file_type;
    job->mtime = mtime;
    job->app_url = app;
    job->box_url = box;
    job->file_path = dup_string(env, file_path);
    pthread_t thread;
    pthread_create(&thread, NULL, run_task, job);
    pthread_detach(thread);
    return 0;
}
