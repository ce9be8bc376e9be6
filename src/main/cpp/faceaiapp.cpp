// Native side of com.callanix.ai.solvorix.IFaceSwapper: swaps two faces of one RGBA image in place.
//
// targetAdr:       cv::Mat* (CV_8UC4, RGBA) holding both faces.
// replaceAdr:      cv::Mat* of a MatOfRect (N x 1, CV_32SC4: x, y, w, h); rows 0 and 1 are the two faces.
// classifier_path: dlib's 68-point shape predictor (shape_predictor_68_face_landmarks.dat).
//
// Each face's landmarks are found with dlib inside its box; the convex hull of face A's landmarks
// (and the same landmark indices on face B) is split into Delaunay triangles, each triangle is
// warped from A onto B and from B onto A, and both warped faces are blended into place with
// Poisson (seamless) cloning. Fewer than two boxes or a non-RGBA image: nothing is changed.
// A file or OpenCV/dlib error becomes a java.lang.RuntimeException.

#include <jni.h>

#include <algorithm>
#include <map>
#include <mutex>
#include <string>
#include <vector>

#include <dlib/image_processing/shape_predictor.h>
#include <dlib/opencv.h>
#include <opencv2/imgproc.hpp>
#include <opencv2/photo.hpp>

namespace {

// The predictor is loaded once per model path.
const dlib::shape_predictor& predictor(const std::string& path) {
    static std::map<std::string, dlib::shape_predictor> cache;
    static std::mutex lock;
    std::lock_guard<std::mutex> guard(lock);
    auto found = cache.find(path);
    if (found == cache.end()) {
        dlib::shape_predictor sp;
        dlib::deserialize(path) >> sp;
        found = cache.emplace(path, std::move(sp)).first;
    }
    return found->second;
}

// The 68 landmarks of the face inside box, kept within the image.
std::vector<cv::Point2f> landmarks(const dlib::shape_predictor& sp, const cv::Mat& rgb, const cv::Vec4i& box) {
    dlib::cv_image<dlib::rgb_pixel> image(rgb);
    dlib::full_object_detection shape =
            sp(image, dlib::rectangle(box[0], box[1], box[0] + box[2] - 1, box[1] + box[3] - 1));
    std::vector<cv::Point2f> points;
    for (unsigned long i = 0; i < shape.num_parts(); i++) {
        long x = std::min<long>(std::max<long>(shape.part(i).x(), 0), rgb.cols - 1);
        long y = std::min<long>(std::max<long>(shape.part(i).y(), 0), rgb.rows - 1);
        points.emplace_back((float) x, (float) y);
    }
    return points;
}

// Delaunay triangles of the points, as triples of indices into points.
std::vector<cv::Vec3i> triangulate(const std::vector<cv::Point2f>& points, cv::Size size) {
    cv::Subdiv2D subdiv(cv::Rect(0, 0, size.width, size.height));
    subdiv.insert(points);
    std::vector<cv::Vec6f> list;
    subdiv.getTriangleList(list);
    std::vector<cv::Vec3i> triangles;
    for (const cv::Vec6f& t : list) {
        cv::Vec3i tri(-1, -1, -1);
        for (int k = 0; k < 3; k++) {
            for (size_t j = 0; j < points.size(); j++) {
                if (cv::norm(points[j] - cv::Point2f(t[2 * k], t[2 * k + 1])) < 1.0) {
                    tri[k] = (int) j;
                }
            }
        }
        // Triangles touching Subdiv2D's outer helper vertices match no point and are dropped.
        if (tri[0] >= 0 && tri[1] >= 0 && tri[2] >= 0) {
            triangles.push_back(tri);
        }
    }
    return triangles;
}

// Warps triangle from of src onto triangle to of dst.
void warpTriangle(const cv::Mat& src, cv::Mat& dst, const std::vector<cv::Point2f>& from,
                  const std::vector<cv::Point2f>& to) {
    cv::Rect bounds(0, 0, src.cols, src.rows);
    cv::Rect r1 = cv::boundingRect(from) & bounds;
    cv::Rect r2 = cv::boundingRect(to) & bounds;
    if (r1.empty() || r2.empty()) {
        return;
    }
    std::vector<cv::Point2f> from1, to1;
    std::vector<cv::Point> toInt;
    for (int k = 0; k < 3; k++) {
        from1.push_back(from[k] - cv::Point2f(r1.tl()));
        to1.push_back(to[k] - cv::Point2f(r2.tl()));
        toInt.push_back(cv::Point(cvRound(to1[k].x), cvRound(to1[k].y)));
    }
    cv::Mat patch;
    cv::warpAffine(src(r1), patch, cv::getAffineTransform(from1, to1), r2.size(), cv::INTER_LINEAR,
                   cv::BORDER_REFLECT_101);
    cv::Mat mask = cv::Mat::zeros(r2.size(), CV_8U);
    cv::fillConvexPoly(mask, toInt, cv::Scalar(255));
    patch.copyTo(dst(r2), mask);
}

void swapFaces(cv::Mat& image, const cv::Mat& boxes, const std::string& modelPath) {
    if (image.type() != CV_8UC4 || boxes.checkVector(4, CV_32S) < 2) {
        return;
    }
    const dlib::shape_predictor& sp = predictor(modelPath);
    cv::Mat rgb;
    cv::cvtColor(image, rgb, cv::COLOR_RGBA2RGB);
    std::vector<cv::Point2f> a = landmarks(sp, rgb, boxes.at<cv::Vec4i>(0));
    std::vector<cv::Point2f> b = landmarks(sp, rgb, boxes.at<cv::Vec4i>(1));

    // Face A's hull, and the same landmarks on face B, so that the two outlines correspond.
    std::vector<int> hull;
    cv::convexHull(a, hull, false, false);
    std::vector<cv::Point2f> hullA, hullB;
    std::vector<std::vector<cv::Point>> outlines(2);
    for (int i : hull) {
        hullA.push_back(a[i]);
        hullB.push_back(b[i]);
        outlines[0].push_back(a[i]);
        outlines[1].push_back(b[i]);
    }

    // Each triangle of A goes onto B and back; both read the untouched original.
    cv::Mat warped = rgb.clone();
    for (const cv::Vec3i& t : triangulate(hullA, rgb.size())) {
        std::vector<cv::Point2f> ta = {hullA[t[0]], hullA[t[1]], hullA[t[2]]};
        std::vector<cv::Point2f> tb = {hullB[t[0]], hullB[t[1]], hullB[t[2]]};
        warpTriangle(rgb, warped, ta, tb);
        warpTriangle(rgb, warped, tb, ta);
    }

    // Each face is blended in on its own, so that only its bounding box is solved again;
    // seamlessClone puts the mask's bounding box back where it was.
    cv::Mat blended = rgb.clone();
    for (const std::vector<cv::Point>& outline : outlines) {
        cv::Mat mask = cv::Mat::zeros(rgb.size(), CV_8U);
        cv::fillPoly(mask, std::vector<std::vector<cv::Point>>{outline}, cv::Scalar(255));
        cv::Rect r = cv::boundingRect(mask);
        cv::seamlessClone(warped, blended, mask, cv::Point(r.x + r.width / 2, r.y + r.height / 2), blended,
                          cv::NORMAL_CLONE);
    }

    // Back into the caller's Mat (same size and type, so the same buffer), alpha 255.
    cv::cvtColor(blended, image, cv::COLOR_RGB2RGBA);
}

}  // namespace

extern "C" JNIEXPORT void JNICALL
Java_com_callanix_ai_solvorix_IFaceSwapper_swapFaces(JNIEnv* env, jclass, jlong targetAdr, jlong replaceAdr,
                                                     jstring classifier_path) {
    const char* chars = env->GetStringUTFChars(classifier_path, nullptr);
    std::string path(chars);
    env->ReleaseStringUTFChars(classifier_path, chars);
    try {
        swapFaces(*reinterpret_cast<cv::Mat*>(targetAdr), *reinterpret_cast<cv::Mat*>(replaceAdr), path);
    } catch (const std::exception& e) {
        env->ThrowNew(env->FindClass("java/lang/RuntimeException"), e.what());
    }
}
