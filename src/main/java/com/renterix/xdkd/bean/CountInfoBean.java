/*
 * Holds reading statistics as plain fields: the number of books read, names and counts for six
 * categories, a total price, and the top author and top publisher with their counts. It only
 * stores and returns values, and computes nothing itself. Whoever fills it decides which category
 * goes in which slot and how the counts are worked out. Name fields stay null until set, and every
 * count reads 0 until set.
 */
package com.renterix.xdkd.bean;

public class CountInfoBean {
    private int countNumber;//读过的书籍
    private String firstSortName;//第一分类
    /**
     * The six category counts start at 0 explicitly, which is the same value Java gives an int
     * field by default.
     */
    private int firstSortCount=0;//第一分类数量
    private String secondSortName;//第二分类
    private int secondSortCount=0;//第二分类数量
    private String thirdSortName;//第三分类
    private int thirdSortCount=0;//第三分类数量
    private String forthSortName;//第四分类
    private int forthSortCount=0;//第四分类数量
    private String fifthSortName;//第五分类
    private int fifthSortCount=0;//第五分类数量
    private String sixthSortName;//第六分类
    private int sixthSortCount=0;//第六分类数量

    /**
     * Stored as a float, so the total carries float precision. For example, 0.1f is not exactly
     * one tenth.
     */
    private float totalPrices;//书籍总价格

    private String firstAuthorName;//读取数量第一的作者
    private int firstAuthorCount;//读取数量第一的作者数量

    private String firstPublisherName;//显示出版社名称
    /**
     * The count that goes with firstPublisherName.
     */
    private int firstPublisherCount;


    public int getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(int countNumber) {
        this.countNumber = countNumber;
    }

    /**
     * The six category slots each pair a name accessor with a count accessor further down, and
     * nothing keeps a name and its count in step.
     */
    public String getFirstSortName() {
        return firstSortName;
    }

    public void setFirstSortName(String firstSortName) {
        this.firstSortName = firstSortName;
    }

    public String getSecondSortName() {
        return secondSortName;
    }

    public void setSecondSortName(String secondSortName) {
        this.secondSortName = secondSortName;
    }

    public String getThirdSortName() {
        return thirdSortName;
    }

    public void setThirdSortName(String thirdSortName) {
        this.thirdSortName = thirdSortName;
    }

    public String getForthSortName() {
        return forthSortName;
    }

    public void setForthSortName(String forthSortName) {
        this.forthSortName = forthSortName;
    }

    public String getFifthSortName() {
        return fifthSortName;
    }

    public void setFifthSortName(String fifthSortName) {
        this.fifthSortName = fifthSortName;
    }

    public String getSixthSortName() {
        return sixthSortName;
    }

    public void setSixthSortName(String sixthSortName) {
        this.sixthSortName = sixthSortName;
    }

    /**
     * Count getters return the stored value unchanged, so an unfilled slot reads 0 rather than
     * signalling that it is missing.
     */
    public int getFirstSortCount() {
        return firstSortCount;
    }

    public void setFirstSortCount(int firstSortCount) {
        this.firstSortCount = firstSortCount;
    }

    public int getSecondSortCount() {
        return secondSortCount;
    }

    public void setSecondSortCount(int secondSortCount) {
        this.secondSortCount = secondSortCount;
    }

    public int getThirdSortCount() {
        return thirdSortCount;
    }

    public void setThirdSortCount(int thirdSortCount) {
        this.thirdSortCount = thirdSortCount;
    }

    public int getForthSortCount() {
        return forthSortCount;
    }

    public void setForthSortCount(int forthSortCount) {
        this.forthSortCount = forthSortCount;
    }

    public int getFifthSortCount() {
        return fifthSortCount;
    }

    public void setFifthSortCount(int fifthSortCount) {
        this.fifthSortCount = fifthSortCount;
    }

    public int getSixthSortCount() {
        return sixthSortCount;
    }

    public void setSixthSortCount(int sixthSortCount) {
        this.sixthSortCount = sixthSortCount;
    }

    public float getTotalPrices() {
        return totalPrices;
    }

    /**
     * The setter stores the value as given, with no rounding or range check.
     */
    public void setTotalPrices(float totalPrices) {
        this.totalPrices = totalPrices;
    }

    public String getFirstAuthorName() {
        return firstAuthorName;
    }

    public void setFirstAuthorName(String firstAuthorName) {
        this.firstAuthorName = firstAuthorName;
    }

    public int getFirstAuthorCount() {
        return firstAuthorCount;
    }

    public void setFirstAuthorCount(int firstAuthorCount) {
        this.firstAuthorCount = firstAuthorCount;
    }

    public String getFirstPublisherName() {
        return firstPublisherName;
    }

    public void setFirstPublisherName(String firstPublisherName) {
        this.firstPublisherName = firstPublisherName;
    }

    /**
     * The publisher count has no explicit initializer, but as an int field it still reads 0 until
     * set.
     */
    public int getFirstPublisherCount() {
        return firstPublisherCount;
    }

    public void setFirstPublisherCount(int firstPublisherCount) {
        this.firstPublisherCount = firstPublisherCount;
    }

}
